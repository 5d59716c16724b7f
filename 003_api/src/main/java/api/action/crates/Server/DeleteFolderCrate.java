package api.action.crates.Server;

public class DeleteFolderCrate extends DeleteFileCrate {

	public DeleteFolderCrate(String[] path, int verison) {
		super(path, verison);
	}
}
