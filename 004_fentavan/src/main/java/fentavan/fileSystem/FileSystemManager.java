/*
 * Owns the file-status tree for the session: it loads the stored tree, brings it in line with the
 * register folder, hands the same root to the watch and action listeners, and publishes it in
 * Context. A dirty flag is set by every watch event or by setUpdate and is cleared after a
 * successful upload, which also bumps versions, drops deleted nodes and saves the tree and the
 * settings.
 */
package fentavan.fileSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import fentavan.actionManager.ActionExecuteEventInterface;
import fentavan.contex.Context;
import fentavan.settings.XmlLoaderSaver;
import fentavan.watchService.WatchServiceEventInterface;

public class FileSystemManager implements FileSystemManagerInterface {

    private FileSystemWachtServiceListener watchServiceListener;
    private FileNode rootFolder;
    private FileSystemActionListener actionListener;

    private boolean update;

    public FileSystemManager() {
        rootFolder = XmlLoaderSaver.loadFileSystemStatus();
        FileNodeBuilder fileNodeBuilder = new FileNodeBuilder();
        // Context settings must already be set, since the register folder path is read from them
        // here.
        String rootFolderPath = Context.getInstance().getApplicationSettings().getRegisterDir().getAbsolutePath();
        
        // A null load means nothing was stored, so a full scan marks every node NEW; otherwise
        // stored statuses are kept and only differences on disk change them.
        if(rootFolder == null){
            rootFolder = fileNodeBuilder.build(rootFolderPath);
        }else{
            rootFolder = fileNodeBuilder.updateFilesSettings(new File(rootFolderPath), rootFolder);
        }
        
        // Both listeners are built after the tree is final because they keep this root reference
        // and edit it in place.
        watchServiceListener = new FileSystemWachtServiceListener(rootFolder);

        FileSystemStatusDataChangeLintenerInterface dataChangeListener = new FileSystemStatusDataChangeLintenerInterface() {
            @Override
            public void dataChangeEventHandler(FileNode rootFileNode) {
                update = true;
            }
        };

        watchServiceListener.addDataChangeObserver(dataChangeListener);
        actionListener = new FileSystemActionListener(rootFolder);

        Context.getInstance().setRootFolder(rootFolder);
    }

    @Override
    public WatchServiceEventInterface getObserver() {
        return watchServiceListener;
    }

    @Override
    public void uploadedChangesSuccsessFul() {
        // walk the tree breadth-first: mark changed nodes as synced and drop deleted ones
        List<FileNode> fifo = new ArrayList<>();

        fifo.add(rootFolder);

        while (!fifo.isEmpty()) {
            FileNode node = fifo.remove(0);

            if (node.getStatus() != FileStatusEnum.NOMODIFY) {
                // The server keeps a new entry at version 0, as its downloads give it; a change
                // raises the server's version and this one by one.
                if (node.getStatus() != FileStatusEnum.NEW) {
                    node.setVersion(node.getVersion() + 1);
                }
                node.setStatus(FileStatusEnum.NOMODIFY);
            }

            Iterator<FileNode> iterator = node.getChilds().iterator();
            while (iterator.hasNext()) {
                FileNode fileNode = iterator.next();
                
                // Deleted children are unlinked without being queued, so their whole subtree goes
                // with them. Example: a MODIFY child at version 3 ends as NOMODIFY at 4, a NEW
                // child stays at 0, and a DELETE child is removed.
                if (fileNode.getStatus() != FileStatusEnum.DELETE) {
                    fifo.add(fileNode);
                }else{
                    iterator.remove();
                }
            }
        }
        // Each successful upload raises the stored header version by one before both files are
        // saved.
        Context.getInstance().getApplicationSettings().setAccHeaderVetsion(Context.getInstance().getApplicationSettings().getAccHeaderVetsion() + 1);
        XmlLoaderSaver.saveFileSystemStatus();
        XmlLoaderSaver.saveAppSettings();
        this.update = false;
    }

    @Override
    public FileNode getRootFolder() {
        return rootFolder;
    }

    @Override
    public void addDataChangeListener(FileSystemStatusDataChangeLintenerInterface listener) {
        watchServiceListener.addDataChangeObserver(listener);
    }

    @Override
    public boolean isUpdate() {
        return update;
    }

    @Override
    public ActionExecuteEventInterface getActionListener() {
        return actionListener;
    }

    @Override
    public void setUpdate() {
        this.update = true;
    }

    @Override
    public void removeDataChangeListener(FileSystemStatusDataChangeLintenerInterface listener) {
        watchServiceListener.removeDataChangeObserver(listener);
    }
}
