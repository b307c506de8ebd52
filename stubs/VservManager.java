import java.util.Hashtable;

/**
 * Stand-in for the Vserv ad SDK: shows no ads. The start hands straight on to the MIDlet, the
 * end straight on to its exit.
 */
public class VservManager {
	public static boolean startMainApp;
	private MP3Player midlet;

	public VservManager(MP3Player midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		new Thread() {
			public void run() {
				startMainApp = true;
				midlet.constructorMainApp();
				midlet.startApp();
			}
		}.start();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
