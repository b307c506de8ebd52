/**
 * Told when a component gains or loses the focus.
 */
public interface TouchListener {
	void applyHighlight(Component com);
	void applyPlain(Component com);
}
