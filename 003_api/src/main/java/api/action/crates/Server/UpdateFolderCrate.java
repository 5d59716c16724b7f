package api.action.crates.Server;

import api.action.crates.Server.abstracts.UpdateCrateAbstract;

/**
 * path names the folder as the server knows it; name is its new name, or null when it keeps it.
 */
public class UpdateFolderCrate extends UpdateCrateAbstract {

	public UpdateFolderCrate(String[] path, String name, int version) {
		this.path = path;
		this.name = name;
		this.version = version;
	}
}
