/**
 * Account info.
 */
public final class AccountInfo {

	/** User name. */
	public String userName;

	/** Password. */
	public String password;

	/** Access token. */
	public String token;

}
