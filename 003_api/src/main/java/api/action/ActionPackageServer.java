package api.action;

/**
 * The client's local changes, sent to the server on behalf of one user.
 */
public class ActionPackageServer extends ActionPackageClient {

	private Long userId;

	public ActionPackageServer(java.util.List<ActionInterface> actions, int accountHeaderVersion, Long userId) {
		super(actions, accountHeaderVersion);
		this.userId = userId;
	}

	public Long getUserId() {
		return userId;
	}
}
