/**
 * User info.
 */
public final class UserInfo {

	/** ID. */
	public short userId;

	/** User name. */
	public String name;

	/** Display name. */
	public String displayName;

	/** Status. */
	public byte status;

	/** Avatar URL. */
	public String avatarUrl;
}
