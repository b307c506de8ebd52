/**
 * The phone's details from its system properties.
 */
public class SystemPhoneInfo implements PhoneInfo {
	public String getPhoneNumber() {
		String number = System.getProperty("microedition.subscriberid.msisdn");
		return number == null ? "" : number;
	}
}
