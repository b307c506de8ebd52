/*
 * Draws one line of text in the default font, in the style's foreground colour. Its size is the
 * text's width and the font height plus the current style's padding, so a new text also changes
 * its width.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A line of text, such as the progress of a download.
 */
public class LoadingPanel extends Component {
	String text;

	public LoadingPanel(String text) {
		this.text = text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getWidth() {
		return Font.getDefaultFont().stringWidth(text) + getStyle().paddingLeft + getStyle().paddingRight;
	}

	public int getHeight() {
		return Font.getDefaultFont().getHeight() + getStyle().paddingTop + getStyle().paddingBottom;
	}

	void paintContent(Graphics g, int left, int top, Style style) {
		g.setColor(style.fgColor);
		g.drawString(text, left, top, Graphics.TOP | Graphics.LEFT);
	}
}
