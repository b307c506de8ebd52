/*
 * An image with padding that ScreenForm can focus and press. Its size is the image's size plus the
 * current style's padding. It holds the action handlers ScreenForm calls on a press and the touch
 * listeners it calls when the focus moves.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * An image button: pressed with FIRE or the pointer while pressable.
 */
public class UIComponent extends Component {
	private ImageLoader image;
	boolean pressable;
	Vector actionHandlers = new Vector();
	Vector touchListeners = new Vector();

	public UIComponent(ImageLoader image) {
		this.image = image;
	}

	public int getWidth() {
		return image.getWidth() + getStyle().paddingLeft + getStyle().paddingRight;
	}

	public int getHeight() {
		return image.getHeight() + getStyle().paddingTop + getStyle().paddingBottom;
	}

	public void setSelectable(boolean selectable) {
		focusable = selectable;
	}

	public void setPressable(boolean pressable) {
		this.pressable = pressable;
	}

	public void addActionHandler(ActionHandler handler) {
		// A handler already present is not added again; touch listeners have no such check.
		if(!actionHandlers.contains(handler)) actionHandlers.addElement(handler);
	}

	public void addTouchListener(TouchListener listener) {
		touchListeners.addElement(listener);
	}

	void paintContent(Graphics g, int left, int top, Style style) {
		g.drawImage(image.image, left, top, Graphics.TOP | Graphics.LEFT);
	}
}
