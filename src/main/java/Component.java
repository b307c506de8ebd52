import javax.microedition.lcdui.Graphics;

/**
 * A part of a ScreenForm at an absolute position, with a style for each focus state.
 */
public abstract class Component {
	int x;
	int y;
	boolean focusable;
	ScreenForm form;
	private Style selectedStyle = new Style();
	private Style unselectedStyle = new Style();

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public abstract int getWidth();

	public abstract int getHeight();

	/** The selected style while this has the focus, else the unselected one. */
	public Style getStyle() {
		return form != null && form.focused == this ? selectedStyle : unselectedStyle;
	}

	public Style getSelectedStyle() {
		return selectedStyle;
	}

	public Style getUnselectedStyle() {
		return unselectedStyle;
	}

	public void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

	public void repaint() {
		if(form != null) form.repaint();
	}

	void paint(Graphics g) {
		Style style = getStyle();
		if(style.transparency != 0) {
			g.setColor(style.bgColor);
			g.fillRect(x, y, getWidth(), getHeight());
		}
		paintContent(g, x + style.paddingLeft, y + style.paddingTop, style);
		if(style.border != null) style.border.paint(g, x, y, getWidth(), getHeight());
	}

	abstract void paintContent(Graphics g, int left, int top, Style style);
}
