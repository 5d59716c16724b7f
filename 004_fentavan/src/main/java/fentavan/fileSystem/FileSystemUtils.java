/*
 * Looks up nodes in the tracked tree by relative path, given either as a separator-joined string
 * or as split segments.
 */
package fentavan.fileSystem;

import java.io.File;
import java.util.regex.Pattern;

public class FileSystemUtils {

	public static FileNode findFileNode(String path, FileNode root) {
		// The separator is quoted so a Windows backslash is matched literally rather than read as
		// a regex escape.
		return findFileParentNode(path.split(Pattern.quote(File.separator)), root, false);
	}

	public static FileNode findParentNode(String path, FileNode root) {
		return findFileParentNode(path.split(Pattern.quote(File.separator)), root, true);
	}

	public static FileNode findFileNode(String[] path, FileNode root) {
		return findFileParentNode(path, root, false);
	}

	public static FileNode findParentNode(String[] path, FileNode root) {
		return findFileParentNode(path, root, true);
	}

	// returns the deepest node matched along the path
	private static FileNode findFileParentNode(String[] path, FileNode root, boolean parent) {
		FileNode findNode = root;
		int length;

		// Parent mode walks one segment fewer. Example: for a/b/c.txt where only a/b exists, both
		// modes return b; an empty segment array returns root. Names match case-sensitively.
		if (parent) {
			length = path.length - 1;
		} else {
			length = path.length;
		}

		boolean nodeFinded = false;

		for (int i = 0; i < length; i++) {
			String name = path[i];
			nodeFinded = false;

			for (FileNode fileNode : findNode.getChilds()) {
				if (fileNode.getName().equals(name)) {
					findNode = fileNode;
					nodeFinded = true;
					break;
				}
			}
			if (!nodeFinded) {
				return findNode;
			}
		}

		return findNode;
	}

}
