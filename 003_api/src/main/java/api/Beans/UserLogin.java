package api.Beans;

import java.io.Serializable;

/**
 * The logged-in user as the server reports it; the desktop client keeps it in its saved settings.
 */
public class UserLogin implements Serializable {

	private String name;
	private Long userId;

	public UserLogin() {
	}

	public UserLogin(String name, Long userId) {
		this.name = name;
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
