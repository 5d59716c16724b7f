package api.action.crates.Client;

/**
 * A delete of a file or a folder; the client reads it as a NewUpdateFolderCrate.
 */
public class DeleteFileFolderCrate extends NewUpdateFolderCrate {

	public DeleteFileFolderCrate(String[] path, long version) {
		super(path, null, version);
	}
}
