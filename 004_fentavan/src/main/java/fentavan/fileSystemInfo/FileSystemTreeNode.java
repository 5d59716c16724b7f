/*
 * Swing tree node that wraps a FileNode, returns it and its root-to-node path typed as FileNode,
 * and uses the node's name as its label.
 */
package fentavan.fileSystemInfo;

import javax.swing.tree.DefaultMutableTreeNode;

import fentavan.fileSystem.FileNode;

public class FileSystemTreeNode extends DefaultMutableTreeNode {

    public FileSystemTreeNode(FileNode userObject) {
        // Only non-leaf file nodes allow children in the tree.
        super(userObject, !userObject.isLeaf());
    }

    @Override
    public FileNode getUserObject() {
        return (FileNode) super.getUserObject();
    }

    @Override
    public FileNode[] getUserObjectPath() {
        // the superclass builds a plain Object[], so copy it into a typed array
        Object[] path = super.getUserObjectPath();
        FileNode[] nodes = new FileNode[path.length];
        // Throws ArrayStoreException if any node on the path holds a user object that is not a
        // FileNode.
        System.arraycopy(path, 0, nodes, 0, path.length);
        return nodes;
    }

    @Override
    public String toString() {
        return ((FileNode) userObject).getName();
    }
}
