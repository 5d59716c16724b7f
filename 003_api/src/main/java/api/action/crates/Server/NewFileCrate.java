/*
 * A NewFolderCrate's path plus the new file's bytes.
 */
package api.action.crates.Server;

public class NewFileCrate extends NewFolderCrate {

	private byte[] value;

	public NewFileCrate(String[] path, byte[] value) {
		super(path);
		this.value = value;
	}

	public byte[] getValue() {
		return value;
	}
}
