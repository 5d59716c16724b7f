/*
 * Serializable snapshot of a local folder as the root of a File tree and the id of the user it
 * belongs to.
 */
package api.localModel;

import java.io.Serializable;

/**
 * questa classe contiene lo stato della cartella locale
 *
 */
public class LocalFileStatus implements Serializable {

	private File rootFile;
	private Long userId;

	public LocalFileStatus(File rootFile, Long userId) {
		this.rootFile = rootFile;
		this.userId = userId;
	}

	/**
	 * Leaves both fields null, so callers of either getter must allow for null.
	 */
	public LocalFileStatus() {
	}

	public File getRootFile() {
		return rootFile;
	}

	public Long getUserId() {
		return userId;
	}

}
