/*
 * Callback run with the tree root after each watched change.
 */
package fentavan.fileSystem;

public interface FileSystemStatusDataChangeLintenerInterface {

    void dataChangeEventHandler(FileNode rootFileNode);
}
