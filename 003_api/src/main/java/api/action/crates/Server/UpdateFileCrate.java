/*
 * An UpdateFolderCrate's path, new name and version, plus the file's new bytes.
 */
package api.action.crates.Server;

public class UpdateFileCrate extends UpdateFolderCrate {

	private byte[] value;

	public UpdateFileCrate(String[] path, String name, int version, byte[] value) {
		super(path, name, version);
		this.value = value;
	}

	public byte[] getValue() {
		return value;
	}
}
