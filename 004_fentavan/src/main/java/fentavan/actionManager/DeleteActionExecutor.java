/*
 * Handles both delete action types by removing the named path, and everything inside it for a
 * folder, after a path check and listener approval.
 */
package fentavan.actionManager;

import api.action.ActionTypeEnum;
import api.action.crates.Client.NewUpdateFolderCrate;

import java.io.File;

import fentavan.Utils;

public class DeleteActionExecutor implements ExecuteActionInterface<NewUpdateFolderCrate> {

    @Override
    public boolean isSupported(ActionTypeEnum actionType) {
        return actionType == ActionTypeEnum.DELETE_FILE || actionType == ActionTypeEnum.DELETE_FOLDER;
    }

    @Override
    public void execute(NewUpdateFolderCrate actionData, FireActionExecuteInterface event) {
        // Paths with a '.' or '..' part, or with a part that holds a separator, are refused before
        // any listener is asked, so each part names one entry and cannot climb a level.
        if (isPlainPath(actionData.getPath()) && event.canActionExecute(actionData.getPath(), actionData.getVersion() , ActionTypeClientEnum.DELETE)) {
            File file = new File(Utils.generatePath(actionData.getPath()));
            if (delete(file)) {
                // Listeners hear of the delete only when it succeeded, and they get version 0.
                event.actionExecuted(actionData.getPath(), 0, ActionTypeClientEnum.DELETE);
            }
        }
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    private static boolean delete(File file) {
        // listFiles() returns null for a plain file or a path that cannot be listed, which ends
        // the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child results are ignored; if a child remains, the final delete of the non-empty
                // folder returns false.
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * False for a null array or for any part that is null, '.', '..', or holds '/' or the platform
     * separator; an empty array passes.
     */
    private static boolean isPlainPath(String[] path) {
        if (path == null) {
            return false;
        }
        for (String name : path) {
            if (name == null || name.equals(".") || name.equals("..")
                    || name.indexOf('/') >= 0 || name.indexOf(File.separatorChar) >= 0) {
                return false;
            }
        }
        return true;
    }
}
