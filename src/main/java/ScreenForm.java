/*
 * A Canvas that paints the style background and a centred image, then every component shifted by
 * the scroll offset, then the title and the two soft key labels at fixed places. Key and pointer
 * input resolve either to a soft key slot, whose command goes to the form's handlers, or to a
 * UIComponent, whose own handlers receive an event with a null command. moveFocus tells the touch
 * listeners of the old and new component and scrolls so the new one stays a step away from the
 * screen edge. Components keep the order they were added in, which is both the painting order and
 * the focus order.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A full-screen form: a background, a title, absolutely placed components and two soft key
 * commands (slot 0 left, 1 right). UP and DOWN move the focus among focusable components, FIRE
 * or a pointer press presses the focused one, and with nothing focusable the arrows scroll.
 */
public class ScreenForm extends Canvas {
	/**
	 * Soft key codes are matched before game actions; the test helper Phone sends the same values.
	 */
	private static final int SOFT_LEFT = -6;
	private static final int SOFT_RIGHT = -7;
	/**
	 * Pixels moved per arrow press, and the margin moveFocus keeps between a focused component and
	 * the top or bottom of the screen.
	 */
	private static final int SCROLL_STEP = 20;
	private Style style = new Style();
	private Style titleStyle = new Style();
	Vector components = new Vector();
	TextCommand[] commands = new TextCommand[2];
	private Vector handlers = new Vector();
	/**
	 * Only a UIComponent can hold the focus; Component.getStyle compares against this field to
	 * pick the selected style.
	 */
	UIComponent focused;
	private boolean scrollableX;
	private boolean scrollableY;
	int scrollX;
	int scrollY;

	public ScreenForm() {
		this(null);
	}

	public ScreenForm(String title) {
		setTitle(title);
		setFullScreenMode(true);
	}

	/**
	 * Uses the registered MIDlet's Display, so MP3PlayerRegistrar.register must already have run.
	 */
	public void show() {
		Display.getDisplay(MP3PlayerRegistrar.player).setCurrent(this);
	}

	/** Drops every component. */
	public void clear() {
		// Commands and handlers are kept; only the components, the focus and the scroll are reset.
		components.removeAllElements();
		focused = null;
		scrollX = scrollY = 0;
	}

	/** Drops the background images. */
	public void freeResources() {
		style.bgImage = null;
		titleStyle.bgImage = null;
	}

	public Style getStyle() {
		return style;
	}

	public Style getTitleStyle() {
		return titleStyle;
	}

	public int getDisplayWidth() {
		return getWidth();
	}

	public int getDisplayHeight() {
		return getHeight();
	}

	/** Components keep the absolute positions they are given. */
	public void setLayout(ScreenLayout layout) {
	}

	public void addComponent(Component component) {
		component.form = this;
		components.addElement(component);
		// The first focusable UIComponent added takes the focus, without a call to its touch
		// listeners.
		if(focused == null && component.focusable && component instanceof UIComponent)
			focused = (UIComponent) component;
	}

	/** A command in a taken slot replaces it. */
	public void addCommand(TextCommand command, int slot) {
		// The slot must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
		commands[slot] = command;
	}

	public void removeCommand(TextCommand command) {
		for(int i = 0; i < commands.length; i++)
			if(commands[i] == command) commands[i] = null;
	}

	/** A handler added twice is kept once. */
	public void addActionHandler(ActionHandler handler) {
		if(!handlers.contains(handler)) handlers.addElement(handler);
	}

	public void setScrollable(boolean scrollable) {
		// Sets vertical scrolling only.
		scrollableY = scrollable;
	}

	public void setScrollableX(boolean scrollable) {
		scrollableX = scrollable;
	}

	public void setScrollableY(boolean scrollable) {
		scrollableY = scrollable;
	}

	/** No scroll bar is drawn. */
	public void setScrollVisible(boolean visible) {
	}

	/** Scrolling moves straight to its target. */
	public void setSmoothScrolling(boolean smooth) {
	}

	/** The form itself is always ready for keys. */
	public void setFocusable(boolean focusable) {
	}

	protected void paint(Graphics g) {
		int w = getWidth(), h = getHeight();
		if(style.transparency != 0) {
			g.setColor(style.bgColor);
			g.fillRect(0, 0, w, h);
		}
		if(style.bgImage != null)
			g.drawImage(style.bgImage.image, w / 2, h / 2, Graphics.HCENTER | Graphics.VCENTER);
		// Translating by the negative scroll draws components at their absolute positions minus
		// the offset. Translating back keeps the title and soft keys in place.
		g.translate(-scrollX, -scrollY);
		for(int i = 0; i < components.size(); i++)
			((Component) components.elementAt(i)).paint(g);
		g.translate(scrollX, scrollY);
		g.setColor(titleStyle.fgColor);
		if(getTitle() != null) g.drawString(getTitle(), w / 2, 2, Graphics.TOP | Graphics.HCENTER);
		g.setColor(style.fgColor);
		if(commands[0] != null) g.drawString(commands[0].label, 2, h - 2, Graphics.BOTTOM | Graphics.LEFT);
		if(commands[1] != null) g.drawString(commands[1].label, w - 2, h - 2, Graphics.BOTTOM | Graphics.RIGHT);
	}

	protected void keyPressed(int keyCode) {
		if(keyCode == SOFT_LEFT || keyCode == SOFT_RIGHT) {
			fireCommand(keyCode == SOFT_LEFT ? 0 : 1);
			return;
		}
		int action = getGameAction(keyCode);
		// step is -1 for UP and LEFT and +1 for every other action.
		int step = action == UP || action == LEFT ? -1 : 1;
		if(action == FIRE) {
			press(focused);
		} else if((action == UP || action == DOWN) && focused != null) {
			// Walks from the focused component's index in the step direction to the nearest
			// focusable UIComponent. At the first or last such component nothing moves.
			for(int n = components.indexOf(focused) + step; n >= 0 && n < components.size(); n += step) {
				Object c = components.elementAt(n);
				if(c instanceof UIComponent && ((UIComponent) c).focusable) {
					moveFocus((UIComponent) c);
					break;
				}
			}
		} else if((action == UP || action == DOWN) && scrollableY) {
			// The value is clamped between 0 and the content bottom minus the screen height. With
			// content reaching y 500 on a screen 320 high, scrollY stops at 180; when the content
			// fits, the upper bound is negative and max gives 0.
			scrollY = Math.max(0, Math.min(scrollY + step * SCROLL_STEP, extent(false) - getHeight()));
		} else if((action == LEFT || action == RIGHT) && scrollableX) {
			scrollX = Math.max(0, Math.min(scrollX + step * SCROLL_STEP, extent(true) - getWidth()));
		}
		repaint();
	}

	protected void pointerPressed(int x, int y) {
		// The bottom strip, one font height plus 4 pixels tall, is the soft key bar: its left half
		// is slot 0 and its right half slot 1.
		if(y >= getHeight() - Font.getDefaultFont().getHeight() - 4) {
			fireCommand(x < getWidth() / 2 ? 0 : 1);
			return;
		}
		// Searched from last to first, so the component painted on top is hit. Adding the scroll
		// offset turns the press point into content coordinates, and only UIComponents are hit.
		for(int i = components.size() - 1; i >= 0; i--) {
			Component c = (Component) components.elementAt(i);
			int cx = x + scrollX - c.x, cy = y + scrollY - c.y;
			if(c instanceof UIComponent && cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()) {
				// A component that is pressable but not focusable is pressed without taking the
				// focus.
				if(c.focusable) moveFocus((UIComponent) c);
				press((UIComponent) c);
				return;
			}
		}
	}

	/** The right or bottom edge of the furthest component. */
	private int extent(boolean horizontal) {
		int edge = 0;
		for(int i = 0; i < components.size(); i++) {
			Component c = (Component) components.elementAt(i);
			// With no components the extent is 0.
			edge = Math.max(edge, horizontal ? c.x + c.getWidth() : c.y + c.getHeight());
		}
		return edge;
	}

	private void moveFocus(UIComponent next) {
		// Choosing the current component again calls no listeners and leaves the scroll as it is.
		if(next == focused) return;
		touch(focused, false);
		focused = next;
		touch(next, true);
		// With a screen 320 high and scrollY 0, a component at y 400 and 40 high ends at 440,
		// beyond 300, so scrollY becomes 400+40-320+20 = 140. A component at y 10 with scrollY 50
		// gives 10-50 < 20, so scrollY becomes max(0, -10) = 0.
		if(next.y - scrollY < SCROLL_STEP)
			scrollY = Math.max(0, next.y - SCROLL_STEP);
		else if(next.y + next.getHeight() - scrollY > getHeight() - SCROLL_STEP)
			scrollY = next.y + next.getHeight() - getHeight() + SCROLL_STEP;
		repaint();
	}

	private static void touch(UIComponent c, boolean highlight) {
		// c is null when nothing had the focus, and then the loop is skipped.
		for(int i = 0; c != null && i < c.touchListeners.size(); i++) {
			TouchListener listener = (TouchListener) c.touchListeners.elementAt(i);
			if(highlight) listener.applyHighlight(c);
			else listener.applyPlain(c);
		}
	}

	private void press(UIComponent c) {
		// FIRE with nothing focused, or on a component that is not pressable, does nothing.
		if(c != null && c.pressable) fire(c.actionHandlers, new ActionEvent(c, null));
	}

	private void fireCommand(int slot) {
		if(commands[slot] != null) fire(handlers, new ActionEvent(this, commands[slot]));
	}

	private static void fire(Vector handlers, ActionEvent event) {
		// The handlers are copied before the calls, so a handler added during an event is not
		// called in that round.
		ActionHandler[] copy = new ActionHandler[handlers.size()];
		handlers.copyInto(copy);
		for(int i = 0; i < copy.length; i++)
			copy[i].onItemSelected(event);
	}
}
