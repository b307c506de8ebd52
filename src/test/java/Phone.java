/*
 * Test helper that launches the MIDlet in the headless emulator and waits until it has registered
 * and has display access. It then drives the app through key events and through the lcdui commands
 * of the current screen. await polls a condition every 50 ms and fails after 20 seconds; the form
 * helpers use it to wait for a screen of a given shape.
 */
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts MP3Player in the headless emulator and drives it through the emulator's display.
 */
class Phone {
	/**
	 * Key codes sent through the emulator's display; the soft key values match those in
	 * ScreenForm.
	 */
	static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	/**
	 * The host folder behind the app's storage path, as the first test in StoreJobsTest checks.
	 */
	static final File CARD = new File(System.getProperty("user.home"), ".microemulator/filesystem/SDCard/media_app");
	static MP3Player player;

	static void start() {
		Headless.main(System.getProperty("emulator").split(" "));
		// The registrar is set once the MIDlet runs, but display access exists only after the
		// emulator knows it, and the key and command helpers need both.
		await(() -> MP3PlayerRegistrar.player != null && MIDletBridge.getMIDletAccess(MP3PlayerRegistrar.player) != null
				&& MIDletBridge.getMIDletAccess(MP3PlayerRegistrar.player).getDisplayAccess() != null);
		player = MP3PlayerRegistrar.player;
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(player).getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	static void key(int code) {
		DisplayAccess display = display();
		// Both press and release are sent, like one real key stroke.
		display.keyPressed(code);
		display.keyReleased(code);
	}

	/** Presses the current screen's lcdui command of that label. */
	static void command(String label) {
		Vector commands = display().getCurrentUI().getCommandsUI();
		for(int i = 0; i < commands.size(); i++) {
			Command command = ((CommandUI) commands.elementAt(i)).getCommand();
			// Labels are trimmed before they are compared.
			if(command.getLabel().trim().equals(label)) {
				display().commandAction(command, current());
				return;
			}
		}
		fail("no command " + label + " on " + current());
	}

	static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while(!condition.getAsBoolean()) {
			if(System.currentTimeMillis() > end) fail("timed out");
			try {
				Thread.sleep(50);
			} catch(InterruptedException e) {
				fail();
			}
		}
	}

	/** The current screen once it is a ScreenForm with this title (null for none) and this many components. */
	static ScreenForm awaitForm(String title, int components) {
		await(() -> current() instanceof ScreenForm && ((ScreenForm) current()).components.size() == components
				&& (title == null ? current().getTitle() == null : title.equals(current().getTitle())));
		return (ScreenForm) current();
	}

	/** The first line of the current lcdui Form. */
	static String formText() {
		return current() instanceof Form && ((Form) current()).size() > 0 ? ((StringItem) ((Form) current()).get(0)).getText() : null;
	}
}
