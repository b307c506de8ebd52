/**
 * Receives the presses of components and the soft keys of forms.
 */
public interface ActionHandler {
	void onItemSelected(ActionEvent ae);
}
