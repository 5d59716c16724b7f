package api.action;

import java.io.Serializable;
import java.util.List;

/**
 * The actions that bring a client level with the server, and the server's account header version.
 */
public class ActionPackageClient implements Serializable {

	private List<ActionInterface> actions;
	private int accountHeaderVersion;

	public ActionPackageClient(List<ActionInterface> actions, int accountHeaderVersion) {
		this.actions = actions;
		this.accountHeaderVersion = accountHeaderVersion;
	}

	public List<ActionInterface> getActions() {
		return actions;
	}

	public int getAccountHeaderVersion() {
		return accountHeaderVersion;
	}
}
