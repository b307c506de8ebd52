/*
 * Reads a resource byte by byte into lines, trims each one and splits it at its first dot and its
 * first equals sign. The value is stored under the key in that theme's table, which is created the
 * first time the theme appears. Lines without a dot before the equals sign are skipped.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * A resource file of theme lines, "theme.key=value", read into one table per theme.
 */
public class ResourceBundle {
	private Hashtable themes = new Hashtable();

	public static ResourceBundle open(String name) throws IOException {
		InputStream in = ResourceBundle.class.getResourceAsStream(name);
		if(in == null) throw new IOException("Missing resource " + name);
		ResourceBundle bundle = new ResourceBundle();
		StringBuffer line = new StringBuffer();
		int c;
		do {
			c = in.read();
			if(c == '\n' || c == -1) {
				String s = line.toString().trim();
				int dot = s.indexOf('.'), eq = s.indexOf('=');
				// dot > 0 requires a non-empty theme name. For "dark.fgColor=ff" the theme is
				// "dark", the key "fgColor" and the value "ff"; in "a.b=c=d" the value is "c=d".
				if(dot > 0 && eq > dot) {
					String theme = s.substring(0, dot);
					if(bundle.getTheme(theme) == null) bundle.themes.put(theme, new Hashtable());
					bundle.getTheme(theme).put(s.substring(dot + 1, eq), s.substring(eq + 1));
				}
				line.setLength(0);
			} else {
				// Each byte becomes one char, so multi-byte characters are not decoded.
				line.append((char) c);
			}
		} while(c != -1);
		in.close();
		return bundle;
	}

	public Hashtable getTheme(String name) {
		return (Hashtable) themes.get(name);
	}
}
