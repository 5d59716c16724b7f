package fentavan.fileSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import fentavan.watchService.WatchServiceChangeData;
import fentavan.watchService.WatchServiceChangeType;
import fentavan.watchService.WatchServiceEventInterface;

/**
 * Turns watch events into status changes on the shared tree and then notifies the observers.
 */
public class FileSystemWachtServiceListener implements WatchServiceEventInterface {

    private FileNode root;
    
    private List<FileSystemStatusDataChangeLintenerInterface> dataChangeObservers;

    public FileSystemWachtServiceListener(FileNode root) {
        this.root = root;
        this.dataChangeObservers = new ArrayList<>();
    }

    @Override
    public void event(WatchServiceChangeData data) {
        String folder = data.getFolder();

        WatchServiceChangeType operationType = data.getOperationType();
        // The node is resolved before the type is checked. For CREATE the new entry is not in the
        // tree yet, so this yields its deepest existing ancestor, which receives the new child.
        FileNode findedNode = FileSystemUtils.findFileNode(folder, root);
        File file = new File(root.getFile().getAbsolutePath() + File.separator + folder);
        // Only a create may name a path the tree does not hold; any other event for such a path (one
        // a download removed, say) would otherwise land on that ancestor.
        boolean inTree = findedNode.getFile().equals(file);

        if (operationType == WatchServiceChangeType.RENAME && inTree) {
            String oldName = findedNode.getName();
            moveTo(findedNode, new File(root.getFile().getAbsolutePath() + File.separator + data.getNewFolderName()));
            findedNode.setLastChange(findedNode.getFile().lastModified());

            // NEW and already-renamed nodes keep their status. After several renames, oldName
            // still holds the first old name.
            if (findedNode.getStatus() != FileStatusEnum.NEW && findedNode.getStatus() != FileStatusEnum.RENAME) {
                findedNode.setStatus(FileStatusEnum.RENAME);
                findedNode.setOldName(oldName);
            }
        }

        if (operationType == WatchServiceChangeType.CREATE) {
            // A folder that arrives whole is scanned with its contents; an entry the tree already
            // holds (from the scan, or written by a download) is not added twice, and one made
            // again before its delete was uploaded is sent as a change instead.
            if (!inTree) {
                findedNode.getChilds().add(file.isDirectory() ? new FileNodeBuilder().build(file.getAbsolutePath())
                        : new FileNode(file, FileStatusEnum.NEW, new Date(file.lastModified()),
                                new ArrayList<FileNode>()));
            } else if (findedNode.getStatus() == FileStatusEnum.DELETE) {
                findedNode.setStatus(FileStatusEnum.MODIFY);
            }
        }

        // A file whose time is the one the tree holds was written by a download: no local change.
        if (operationType == WatchServiceChangeType.MODIFY && inTree && file.lastModified() != findedNode.getLastChange()) {
            // NEW and RENAME nodes are not downgraded to MODIFY, but their timestamp is still
            // refreshed.
            if (findedNode.getStatus() != FileStatusEnum.NEW && findedNode.getStatus() != FileStatusEnum.RENAME) {
                findedNode.setStatus(FileStatusEnum.MODIFY);
            }
            findedNode.setLastChange(findedNode.getFile().lastModified());
        }

        if (operationType == WatchServiceChangeType.DELETE && inTree) {
            // A NEW node never reached the server, so it is dropped outright. Any other node stays
            // as DELETE until an upload is confirmed.
            if (findedNode.getStatus() == FileStatusEnum.NEW) {
                FileNode parentNode = FileSystemUtils.findParentNode(folder, root);
                parentNode.getChilds().remove(findedNode);
            } else {
                findedNode.setStatus(FileStatusEnum.DELETE);
            }
        }
        
        // Observers are notified for every event, including types not handled above.
        notifyAllDataChangeObservers();
    }

    /**
     * Points a renamed node and everything below it at their new places on disk.
     */
    private static void moveTo(FileNode node, File file) {
        node.setFile(file);
        for (FileNode child : node.getChilds()) {
            moveTo(child, new File(file, child.getName()));
        }
    }

    public FileNode getRoot() {
        return root;
    }
    
    public void addDataChangeObserver(FileSystemStatusDataChangeLintenerInterface dataChangeObserver) {
        dataChangeObservers.add(dataChangeObserver);
    }
    
    public void removeDataChangeObserver(FileSystemStatusDataChangeLintenerInterface dataChangeObserver) {
        dataChangeObservers.remove(dataChangeObserver);
    }
    
    /**
     * Iterates the live list, so an observer that adds or removes observers from inside its
     * handler causes ConcurrentModificationException.
     */
    private void notifyAllDataChangeObservers(){
        for(FileSystemStatusDataChangeLintenerInterface fileSystemStatusDataChange : dataChangeObservers){
            fileSystemStatusDataChange.dataChangeEventHandler(root);
        }
    }
}
