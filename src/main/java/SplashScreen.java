import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Shown while the MIDlet starts; after a short time it clears keepRunning, which lets the home
 * screen open.
 */
public class SplashScreen extends Canvas implements Runnable {
	private static final long SHOW_MILLIS = 1500;
	private MP3Player player;

	public SplashScreen(MP3Player player) {
		this.player = player;
		setFullScreenMode(true);
		new Thread(this).start();
	}

	public void run() {
		try {
			Thread.sleep(SHOW_MILLIS);
		} catch(InterruptedException e) {}
		player.keepRunning = false;
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xffffff);
		g.drawString("MP3 Player", getWidth() / 2, getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
	}
}
