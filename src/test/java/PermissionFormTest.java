import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Started without the owner's permissions, the MIDlet asks for them and its Exit ends it.
 */
public class PermissionFormTest {
	@Test
	public void permissionsNotAllowedShowTheRequestFormWhoseExitEndsTheApp() {
		Phone.start();
		Phone.await(() -> Phone.current() instanceof Form && "Request permissions".equals(Phone.current().getTitle()));
		Phone.command("Exit");
		Phone.await(() -> MIDletBridge.getCurrentMIDlet() != Phone.player);
	}
}
