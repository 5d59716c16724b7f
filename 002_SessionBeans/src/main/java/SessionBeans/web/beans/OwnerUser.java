package SessionBeans.web.beans;

/**
 * The user who owns a file or folder, as the web table shows it.
 */
public class OwnerUser {
	protected Long userId;
	protected String userName;

	public OwnerUser(Long userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}

	public Long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
