package fentavan.fileSystem;

import java.util.Comparator;
import java.util.List;

public class FileNodeUtil {

    /**
     * Folders first, then by name.
     */
    public static void sort(List<FileNode> nodes) {
        nodes.sort(Comparator.comparing(FileNode::isLeaf).thenComparing(FileNode::getName));
    }
}
