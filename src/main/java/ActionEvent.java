/**
 * A press: of a component (the source), or of a soft key command on a form (the source).
 */
public class ActionEvent {
	private Object source;
	private TextCommand command;

	public ActionEvent(Object source, TextCommand command) {
		this.source = source;
		this.command = command;
	}

	public Object getSource() {
		return source;
	}

	public TextCommand getCommand() {
		return command;
	}
}
