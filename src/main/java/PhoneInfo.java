/**
 * What the phone tells of itself.
 */
public interface PhoneInfo {
	/** The phone's own number, "" when it gives none. */
	String getPhoneNumber();
}
