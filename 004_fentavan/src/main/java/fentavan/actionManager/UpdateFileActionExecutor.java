/*
 * Overwrites a file's content for a downloaded update action after a path check and listener
 * approval, and reports success to listeners as UPDATE with the crate's version.
 */
package fentavan.actionManager;

import api.action.ActionTypeEnum;
import api.action.crates.Client.NewUpdateFileCrate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import fentavan.Utils;

public class UpdateFileActionExecutor implements ExecuteActionInterface<NewUpdateFileCrate> {

    @Override
    public void execute(NewUpdateFileCrate actionData, FireActionExecuteInterface event) {
        // The path check runs first, so listeners are never asked about a rejected path.
        if (isPlainPath(actionData.getPath()) && event.canActionExecute(actionData.getPath(), actionData.getVersion(), ActionTypeClientEnum.UPDATE)) {
            FileOutputStream fsout = null;
            try {
                // Opening without append drops the old content, so the crate holds the whole new
                // file; a missing file is created.
                fsout = new FileOutputStream(Utils.generatePath(actionData.getPath()));
                fsout.write(actionData.getValue());
            } catch (IOException ex) {
                Logger.getLogger(UpdateFileActionExecutor.class.getName()).log(Level.SEVERE, null, ex);
                // The early return skips the success event; the finally block still closes the
                // stream.
                return;
            } finally {
                try {
                    if (fsout != null) {
                        fsout.close();
                    }
                } catch (IOException ex) {
                    Logger.getLogger(UpdateFileActionExecutor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // Reached only when the write succeeded: a failed one is logged and not reported.
            event.actionExecuted(actionData.getPath(), actionData.getVersion(), ActionTypeClientEnum.UPDATE);
        }
    }

    @Override
    public boolean isSupported(ActionTypeEnum actionType) {
        return actionType == ActionTypeEnum.UPDATE_FILE;
    }

    /**
     * Rejects a null array and any part that is null, '.', '..', or holds a separator, so each
     * part is a single name.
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
