/*
 * Adds the file's bytes to the folder crate's path, rights and version. Its constructor takes
 * version before rights, unlike its parent's.
 */
package api.action.crates.Client;

import api.Rights.RightsEnum;

public class NewUpdateFileCrate extends NewUpdateFolderCrate {

	private byte[] value;

	public NewUpdateFileCrate(String[] path, long version, RightsEnum rights, byte[] value) {
		super(path, rights, version);
		this.value = value;
	}

	public byte[] getValue() {
		return value;
	}
}
