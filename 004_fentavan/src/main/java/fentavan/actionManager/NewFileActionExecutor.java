/*
 * Creates a file for a downloaded new-file action by writing the crate's bytes to the path built
 * from its parts. It acts only when the path passes a check and every listener agrees. Success is
 * reported to listeners with the crate's version; a failed write is only logged.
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

public class NewFileActionExecutor implements ExecuteActionInterface<NewUpdateFileCrate> {

    @Override
    public void execute(NewUpdateFileCrate actionData, FireActionExecuteInterface event) {
        if (isPlainPath(actionData.getPath()) && event.canActionExecute(actionData.getPath(), actionData.getVersion(), ActionTypeClientEnum.NEW)) {
            File file = new File(Utils.generatePath(actionData.getPath()));
            FileOutputStream fsout = null;
            try {
                // FileOutputStream creates the file or truncates an existing one, and it throws if
                // the parent folder does not exist.
                fsout = new FileOutputStream(file);
                fsout.write(actionData.getValue());
            } catch (IOException ex) {
                Logger.getLogger(UpdateFileActionExecutor.class.getName()).log(Level.SEVERE, null, ex);
                // Returning here skips the success event; the finally block still closes the
                // stream first.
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
            event.actionExecuted(actionData.getPath(), actionData.getVersion(), ActionTypeClientEnum.NEW);
        }
    }

    @Override
    public boolean isSupported(ActionTypeEnum actionType) {
        return actionType == ActionTypeEnum.NEW_FILE;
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
