/**
 * Absolute layout of a w by h screen: components keep the x and y they are given.
 */
public class ScreenLayout {
	public ScreenLayout(int w, int h) {
	}
}
