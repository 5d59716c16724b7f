/*
 * Carries only the path, written into the inherited CrateAbstract field.
 */
package api.action.crates.Server;

import api.action.crates.Server.abstracts.CrateAbstract;

public class NewFolderCrate extends CrateAbstract {

	public NewFolderCrate(String[] path) {
		this.path = path;
	}
}
