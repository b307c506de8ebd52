/*
 * Holds the drawing values for a form or component. The constructor reads fgColor, bgColor and
 * transparency from the current ThemeManager theme as hex strings, using black, white and 0xff
 * when a key is missing. A theme set later therefore affects only styles created after it.
 */
import java.util.Hashtable;

/**
 * How a form or component is drawn; starts from the theme's values.
 */
public class Style {
	int fgColor;
	int bgColor;
	int transparency;
	int alignment;
	int paddingTop, paddingBottom, paddingLeft, paddingRight;
	ImageLoader bgImage;
	ColorUtil border;

	public Style() {
		Hashtable theme = ThemeManager.getInstance().theme;
		fgColor = value(theme, "fgColor", 0);
		bgColor = value(theme, "bgColor", 0xffffff);
		transparency = value(theme, "transparency", 0xff);
	}

	private static int value(Hashtable theme, String key, int otherwise) {
		String s = (String) theme.get(key);
		// A value such as "ff0000" parses as 0xff0000; a string that is not hex throws
		// NumberFormatException out of the constructor.
		return s == null ? otherwise : Integer.parseInt(s, 16);
	}

	public void setBackgroundImage(ImageLoader image, boolean scaled) {
		bgImage = image;
	}

	public void setForegroundColor(int color) {
		fgColor = color;
	}

	public void setBackgroundColor(int color) {
		bgColor = color;
	}

	/** 0 draws no background colour. */
	public void setTransparency(int transparency) {
		this.transparency = transparency;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public void setPadding(int top, int bottom, int left, int right) {
		paddingTop = top;
		paddingBottom = bottom;
		paddingLeft = left;
		paddingRight = right;
	}

	public void setBorder(ColorUtil border) {
		this.border = border;
	}
}
