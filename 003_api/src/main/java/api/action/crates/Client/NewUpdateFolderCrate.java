/*
 * Writes the path field inherited from CrateAbstract directly, then rights and version.
 * DeleteFileFolderCrate passes null rights through this constructor.
 */
package api.action.crates.Client;

import api.Rights.RightsEnum;
import api.action.crates.Server.abstracts.CrateAbstract;

public class NewUpdateFolderCrate extends CrateAbstract {

	private RightsEnum rights;
	private long version;

	public NewUpdateFolderCrate(String[] path, RightsEnum rights, long version) {
		this.path = path;
		this.rights = rights;
		this.version = version;
	}

	public long getVersion() {
		return version;
	}
}
