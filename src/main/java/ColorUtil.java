/*
 * Describes a border as a thickness in pixels, a corner arc and a colour. The factories fill those
 * fields, and paint draws one rounded rectangle per pixel of thickness, each inset by one more
 * pixel on every side.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A border: a plain line of a given thickness, or a rounded line of a colour.
 */
public class ColorUtil {
	private int thickness;
	private int arcWidth;
	private int arcHeight;
	private int color;

	public static ColorUtil createLine(int thickness) {
		ColorUtil border = new ColorUtil();
		border.thickness = thickness;
		return border;
	}

	public static ColorUtil createRounded(int arcWidth, int arcHeight) {
		return createRoundedColored(arcWidth, arcHeight, 0);
	}

	public static ColorUtil createRoundedColored(int arcWidth, int arcHeight, int color) {
		ColorUtil border = createLine(1);
		border.arcWidth = arcWidth;
		border.arcHeight = arcHeight;
		border.color = color;
		return border;
	}

	void paint(Graphics g, int x, int y, int w, int h) {
		g.setColor(color);
		// A plain line keeps both arcs at zero, so the corners are square, and its colour is 0.
		// For thickness 2 on a 10 by 10 box the outlines are (x, y, 9, 9) and (x+1, y+1, 7, 7).
		for(int i = 0; i < thickness; i++)
			g.drawRoundRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i, arcWidth, arcHeight);
	}
}
