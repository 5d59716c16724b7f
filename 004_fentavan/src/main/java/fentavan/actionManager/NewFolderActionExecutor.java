/*
 * Creates a folder for a downloaded new-folder action after the path check and listener approval,
 * and reports it with the crate's version.
 */
package fentavan.actionManager;

import api.action.ActionTypeEnum;
import api.action.crates.Client.NewUpdateFolderCrate;

import java.io.File;

import fentavan.Utils;

public class NewFolderActionExecutor implements ExecuteActionInterface<NewUpdateFolderCrate> {

    @Override
    public void execute(NewUpdateFolderCrate actionData, FireActionExecuteInterface event) {
        if (isPlainPath(actionData.getPath()) && event.canActionExecute(actionData.getPath(), actionData.getVersion(), ActionTypeClientEnum.NEW)) {
            File file = new File(Utils.generatePath(actionData.getPath()));
            // mkdir makes only the last level, so a missing parent or an existing folder returns
            // false and no event is fired.
            if (file.mkdir()) {
                event.actionExecuted(actionData.getPath(), actionData.getVersion(), ActionTypeClientEnum.NEW);
            }
        }
    }

    @Override
    public boolean isSupported(ActionTypeEnum actionType) {
        return actionType == ActionTypeEnum.NEW_FOLDER;
    }

    /**
     * Rejects a null array and any part that is null, '.', '..', or holds a separator.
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
