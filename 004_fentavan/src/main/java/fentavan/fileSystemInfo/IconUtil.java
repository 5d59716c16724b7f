/*
 * Returns the platform's system icon for a file through the default FileSystemView.
 */
package fentavan.fileSystemInfo;

import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

public class IconUtil {
    public static Icon getIcon(File file) {
        return FileSystemView.getFileSystemView().getSystemIcon(file);
    }
}
