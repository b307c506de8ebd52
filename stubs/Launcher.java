import java.io.File;

import org.microemu.app.Main;
import org.microemu.app.util.MIDletSystemProperties;

/**
 * Stand-in for the phone's owner: sets the MIDlet's permissions to "Always allowed", puts a
 * memory card (SDCard) in the emulator, starts the store stand-in and then MicroEmulator.
 */
public class Launcher {
	static void preparePhone() {
		MIDletSystemProperties.setPermission("javax.microedition.io.Connector.file.read", 1);
		MIDletSystemProperties.setPermission("javax.microedition.io.Connector.file.write", 1);
		MIDletSystemProperties.setPermission("javax.microedition.io.Connector.http", 1);
		new File(System.getProperty("user.home"), ".microemulator/filesystem/SDCard").mkdirs();
	}

	public static void main(String[] args) throws Exception {
		preparePhone();
		StoreServer.start();
		Main.main(args);
	}
}
