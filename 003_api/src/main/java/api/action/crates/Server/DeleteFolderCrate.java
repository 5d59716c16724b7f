/*
 * Same data as DeleteFileCrate, under a separate class for folder deletes.
 */
package api.action.crates.Server;

public class DeleteFolderCrate extends DeleteFileCrate {

	public DeleteFolderCrate(String[] path, int version) {
		super(path, version);
	}
}
