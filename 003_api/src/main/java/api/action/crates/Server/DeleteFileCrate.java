/*
 * Sets path and version, fields declared in its abstract parents; version is an int here.
 */
package api.action.crates.Server;

import api.action.crates.Server.abstracts.DeleteCrateAbstract;

public class DeleteFileCrate extends DeleteCrateAbstract {

	public DeleteFileCrate(String[] path, int version) {
		this.path = path;
		this.version = version;
	}
}
