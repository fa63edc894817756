/**
 * User info.
 */
public final class UserInfo {

	/** Birth year, 0 when not given. */
	public short birthYear;

	/** User name. */
	public String name;

	/** Display name. */
	public String displayName;

	/** Status. */
	public byte status;

	/** ID card number. */
	public String idCard;
}
