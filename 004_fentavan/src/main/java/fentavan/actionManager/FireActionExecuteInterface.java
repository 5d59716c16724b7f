/*
 * Callback an executor uses to ask permission before acting and to report success afterwards.
 */
package fentavan.actionManager;

public interface FireActionExecuteInterface {
    public boolean canActionExecute(String[] path, long version, ActionTypeClientEnum actionType);

    public void actionExecuted(String[] path, long version, ActionTypeClientEnum actionType);
}
