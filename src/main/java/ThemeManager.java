import java.util.Hashtable;

/**
 * Holds the theme that new styles start from.
 */
public class ThemeManager {
	private static ThemeManager instance = new ThemeManager();
	Hashtable theme = new Hashtable();

	public static ThemeManager getInstance() {
		return instance;
	}

	public void setTheme(Hashtable theme) {
		this.theme = theme;
	}
}
