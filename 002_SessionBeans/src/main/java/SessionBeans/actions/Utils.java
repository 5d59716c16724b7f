/*
 * Static helpers that walk a folder tree from a root using a path given as an array of names, one
 * per level, with case-insensitive matching. Files are found by resolving every segment but the
 * last to a folder and then matching the last segment among that folder's files.
 */
package SessionBeans.actions;

import entities.File;
import entities.Folder;

import java.util.List;

public class Utils {

    public static Folder findParentFolder(Folder root, String path[]) {
        return findFolder(root, path, true);
    }

    public static Folder findFolder(Folder root, String path[]) {
        return findFolder(root, path, false);
    }

    /**
     * The last element is the item's own name, and an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getNameFromPath(String path[]) {
        return path[path.length - 1];
    }

    /**
     * Parent mode drops the final segment. For {a,b,c}, parent mode walks a and b and returns b,
     * while normal mode returns c. A one-element path in parent mode leaves zero steps and returns
     * root.
     */
    private static Folder findFolder(Folder root, String path[], boolean parent) {
        Folder folderFind = root;
        int length = path.length;
        if (parent)
            length--;
        //root je poslednji
        if (length == 0)
            return root;
        for (int i = 0; i < length; i++) {
            List<Folder> folderList = folderFind.getFolderList();
            String folderName = path[i];
            boolean found = false;
            for (Folder folder : folderList) {
                // When several children differ only in letter case, the first one in list order
                // wins.
                if (folder.getName().equalsIgnoreCase(folderName)) {
                    folderFind = folder;
                    if (i == length - 1)
                        return folderFind;
                    found = true;
                    break;
                }
            }
            // a missing path segment means the folder does not exist
            if (!found)
                return null;
        }
        // Reached only when parent mode gets an empty path, which leaves length at -1 so the loop
        // never runs.
        return null;
    }

    public static File findFile(Folder root, String path[]) {
        Folder findParentFolder = Utils.findParentFolder(root, path);
        if (findParentFolder == null) return null;
        // A null file list counts as a folder with no files.
        if(findParentFolder.getFilesList()!=null)
        for (File file : findParentFolder.getFilesList()) {
            if (file.getFileName().equalsIgnoreCase(Utils.getNameFromPath(path))) {
                return file;
            }
        }
        return null;
    }

}
