package fentavan.fileSystem;

import java.util.Comparator;
import java.util.List;

public class FileNodeUtil {

    private static final Comparator<FileNode> ORDER = Comparator.comparing(FileNode::isLeaf).thenComparing(FileNode::getName);

    /**
     * Folders first, then by name. A list already in order is left untouched, so the watcher and
     * the window can read the tree at once without failing each other's iteration.
     */
    public static void sort(List<FileNode> nodes) {
        for (int i = 1; i < nodes.size(); i++) {
            if (ORDER.compare(nodes.get(i - 1), nodes.get(i)) > 0) {
                nodes.sort(ORDER);
                return;
            }
        }
    }
}
