/*
 * Handles folder updates without touching disk or asking listeners; it only reports the path and
 * version to listeners as UPDATE.
 */
package fentavan.actionManager;

import api.action.ActionTypeEnum;
import api.action.crates.Client.NewUpdateFolderCrate;

public class UpdateFolderActionExecutor implements ExecuteActionInterface<NewUpdateFolderCrate> {

    @Override
    public void execute(NewUpdateFolderCrate actionData, FireActionExecuteInterface event) {
        event.actionExecuted(actionData.getPath(), actionData.getVersion(), ActionTypeClientEnum.UPDATE);
    }

    @Override
    public boolean isSupported(ActionTypeEnum actionType) {
        return actionType == ActionTypeEnum.UPDATE_FOLDER;
    }
    
}
