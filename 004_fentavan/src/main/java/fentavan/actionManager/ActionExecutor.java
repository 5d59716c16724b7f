/*
 * Applies a downloaded action package to local disk. Each action, in package order, goes to the
 * first executor that supports its type, and then the package's account header version is saved to
 * settings. Executors report back through a callback that fans out to the registered listeners:
 * any listener can veto an action before it runs, and all are told after it succeeds.
 */
package fentavan.actionManager;

import api.action.ActionInterface;
import api.action.ActionPackageClient;

import java.util.ArrayList;
import java.util.List;

import fentavan.contex.Context;

public class ActionExecutor {

    private List<ExecuteActionInterface> actionExecutors;
    private List<ActionExecuteEventInterface> handlers;

    public ActionExecutor() {
        actionExecutors = new ArrayList<>();
        handlers = new ArrayList<>();
        // The five executors cover new file, new folder, file update, folder update and both
        // delete types.
        initExecutors();
    }

    private void initExecutors() {
        actionExecutors.add(new NewFileActionExecutor());
        actionExecutors.add(new NewFolderActionExecutor());
        actionExecutors.add(new UpdateFileActionExecutor());
        actionExecutors.add(new UpdateFolderActionExecutor());
        actionExecutors.add(new DeleteActionExecutor());
    }

    public void executeActions(ActionPackageClient actionPackage) {
        executeActions(actionPackage.getActions());
        // Saved after all actions, including ones that were vetoed or failed, because executors
        // return no result here.
        Context.getInstance().getApplicationSettings().setAccHeaderVetsion(actionPackage.getAccountHeaderVersion());
    }

    private void executeActions(List<ActionInterface> actions) {
        for (ActionInterface action : actions) {
            findAndExecuteAction(action);
        }
    }

    private void findAndExecuteAction(ActionInterface action) {
        // An action whose type no executor supports is skipped silently.
        for (ExecuteActionInterface executeAction : actionExecutors) {
            if (executeAction.isSupported(action.getActionType())) {
                executeAction.execute(action.getActionData(), new FireActionExecuteInterface() {

                    @Override
                    public boolean canActionExecute(String[] path, long version, ActionTypeClientEnum actionType) {
                        return fireActionCanExecuteEvent(path, version, actionType);
                    }

                    @Override
                    public void actionExecuted(String[] path, long version, ActionTypeClientEnum type) {
                        fireActionExecutedEvent(path, version, type);
                    }
                });
                // Only the first matching executor runs.
                break;
            }
        }
    }

    public void addActionListener(ActionExecuteEventInterface listener) {
        handlers.add(listener);
    }

    private boolean fireActionCanExecuteEvent(String[] path, long version, ActionTypeClientEnum actionType) {
        // With no listeners the action is allowed; otherwise the first false stops the loop and
        // vetoes it.
        boolean result = true;
        for (ActionExecuteEventInterface actionExecuteEventInterface : handlers) {
            result = actionExecuteEventInterface.canExecuteAction(path, version, actionType);
            if (!result) {
                break;
            }
        }
        return result;
        
    }
    
    private void fireActionExecutedEvent(String[] path, long version, ActionTypeClientEnum actionType){
         for (ActionExecuteEventInterface actionExecuteEventInterface : handlers) {
            actionExecuteEventInterface.actionExecuted(path, version, actionType);
         }
    }
}
