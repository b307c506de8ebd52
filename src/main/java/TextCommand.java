/**
 * A soft key label of a ScreenForm.
 */
public class TextCommand {
	String label;

	public TextCommand(String label) {
		this.label = label;
	}
}
