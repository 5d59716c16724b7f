/*
 * Executor for a family of action types: isSupported selects it, and execute applies the action's
 * data.
 */
package fentavan.actionManager;

import api.action.ActionTypeEnum;

public interface ExecuteActionInterface<V> {

    void execute(V actionData, FireActionExecuteInterface event);

    boolean isSupported(ActionTypeEnum actionType);
}
