/*
 * Listener asked before each downloaded action runs, so it can veto it, and told afterwards when
 * the action succeeds.
 */
package fentavan.actionManager;

public interface ActionExecuteEventInterface {

    public boolean canExecuteAction(String[] path, long version, ActionTypeClientEnum actionType);

    public void actionExecuted(String[] path, long version, ActionTypeClientEnum actionType);
}
