/**
 * Keeps the running MIDlet for the UI toolkit, whose screens are shown on its Display.
 */
public class MP3PlayerRegistrar {
	static MP3Player player;

	public static void register(MP3Player midlet) {
		player = midlet;
	}
}
