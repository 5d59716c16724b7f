/*
 * Turns a tree of tracked file nodes into a package of server actions that describe local changes.
 * The tree is walked breadth-first from the root's children, and each node's status picks a new,
 * modify/rename or delete action. Each action names its target by its path relative to the root
 * folder, split into parts. New or changed files also carry their bytes, read from disk. The
 * package is stamped with the account header version and user id from the shared settings.
 */
package fentavan.actionManager;

import api.action.ActionInterface;
import api.action.ActionPackageServer;
import api.action.actionImplementations.server.DeleteFileAction;
import api.action.actionImplementations.server.DeleteFolderAction;
import api.action.actionImplementations.server.NewFileAction;
import api.action.actionImplementations.server.NewFolderAction;
import api.action.actionImplementations.server.UpdateFileAction;
import api.action.actionImplementations.server.UpdateFolderAction;
import api.action.crates.Server.DeleteFileCrate;
import api.action.crates.Server.DeleteFolderCrate;
import api.action.crates.Server.NewFileCrate;
import api.action.crates.Server.NewFolderCrate;
import api.action.crates.Server.UpdateFileCrate;
import api.action.crates.Server.UpdateFolderCrate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import fentavan.contex.Context;
import fentavan.fileSystem.FileNode;
import fentavan.fileSystem.FileStatusEnum;

public class ActionBuilder {

    /**
     * Root of the walk; its absolute path is the prefix cut from every action path, so the root
     * itself never gets an action.
     */
    private FileNode rootNode;

    public ActionBuilder(FileNode rootNode) {
        this.rootNode = rootNode;
    }

    public ActionPackageServer generateActions() {
        return new ActionPackageServer(generateActions(rootNode), Context.getInstance().getApplicationSettings().getAccHeaderVetsion(),
                Context.getInstance().getApplicationSettings().getUserId());
    }

    private List<ActionInterface> generateActions(FileNode root) {
        List<ActionInterface> actions = new ArrayList<>();
        List<FileNode> files = new ArrayList<>();

        // Starting from the children keeps the root out of the result; the list is used as a FIFO
        // queue by removing from the front.
        files.addAll(root.getChilds());
        while (!files.isEmpty()) {
            FileNode file = files.remove(0);
            if (file.getStatus() != FileStatusEnum.NOMODIFY) {
                switch (file.getStatus()) {
                    case NEW:
                        createNewAction(file, actions);
                        break;
                    case RENAME:
                    case MODIFY:
                        createModifyAction(file, actions);
                        break;
                    case DELETE:
                        createDeleteAction(file, actions);
                        break;
                }
            }
            // Children are queued whatever the parent's status, so every descendant with its own
            // status gets its own action; but a deleted folder goes with all it holds.
            if (file.getStatus() != FileStatusEnum.DELETE) {
                files.addAll(file.getChilds());
            }
        }
        return actions;
    }

    private void createNewAction(FileNode file, List<ActionInterface> actions) {
        // Cuts the root path plus one separator: with root /home/u/sync and file
        // /home/u/sync/a/b.txt this leaves a/b.txt, split into [a, b.txt]; Pattern.quote keeps a
        // backslash separator from being read as a regex escape.
        String path = file.getFile().getAbsolutePath().substring(rootNode.getFile().getAbsolutePath().length() + 1);
        String[] pathSplit = path.split(Pattern.quote(File.separator));
        ActionInterface o;
        // File or folder is decided by what is on disk now.
        if (!file.getFile().isDirectory()) {
            NewFileCrate crate = new NewFileCrate(pathSplit, readBytesFromFile(file));

            o = new NewFileAction(crate);
        } else {
            NewFolderCrate crate = new NewFolderCrate(pathSplit);

            o = new NewFolderAction(crate);
        }
        actions.add(o);
    }

    private void createModifyAction(FileNode file, List<ActionInterface> actions) {
        String path = file.getFile().getAbsolutePath().substring(rootNode.getFile().getAbsolutePath().length() + 1);
        String[] pathSplit = path.split(Pattern.quote(File.separator));
        String oldName = null;
        // For RENAME the path's last part becomes getOldName() and the variable oldName takes the
        // current name: [a, new.txt] with getOldName() old.txt gives the path [a, old.txt] and
        // oldName new.txt; for MODIFY oldName stays null.
        if (file.getStatus() == FileStatusEnum.RENAME) {
            oldName = pathSplit[pathSplit.length - 1];
            pathSplit[pathSplit.length - 1] = file.getOldName();
        }
        ActionInterface o;

        if (file.getFile().isDirectory()) {
            // Folder updates carry no content, only the path, name and version.
            o = new UpdateFolderAction(new UpdateFolderCrate(pathSplit, oldName, file.getVersion()));
        } else {
            o = new UpdateFileAction(new UpdateFileCrate(pathSplit, oldName, file.getVersion(), readBytesFromFile(file)));
        }
        actions.add(o);
    }

    private void createDeleteAction(FileNode file, List<ActionInterface> actions) {
        String path = file.getFile().getAbsolutePath().substring(rootNode.getFile().getAbsolutePath().length() + 1);
        String[] pathSplit = path.split(Pattern.quote(File.separator));
        ActionInterface o;

        // The node's isLeaf(), not the disk, picks a file or folder delete.
        if (file.isLeaf()) {
            o = new DeleteFileAction(new DeleteFileCrate(pathSplit, file.getVersion()));
        } else {
            o = new DeleteFolderAction(new DeleteFolderCrate(pathSplit, file.getVersion()));
        }
        actions.add(o);
    }

    private byte[] readBytesFromFile(FileNode file) {
        FileInputStream fin = null;
        byte[] fileContent = null;
        try {
            fin = new FileInputStream(file.getFile());
            // Buffer sized to the file's length at this moment.
            fileContent = new byte[(int) file.getFile().length()];
            fin.read(fileContent);
        } catch (IOException ex) {
            Logger.getLogger(ActionBuilder.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(ActionBuilder.class.getName()).log(Level.SEVERE, null, ex);
            }
            return fileContent;
        }
    }
}
