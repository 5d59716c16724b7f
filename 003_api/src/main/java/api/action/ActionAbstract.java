/*
 * Holds the type and payload every concrete action shares; both are final, so each subclass fixes
 * them once in its constructor.
 */
package api.action;

public abstract class ActionAbstract<V> implements ActionInterface<V> {

	private final ActionTypeEnum actionType;
	private final V actionData;

	protected ActionAbstract(ActionTypeEnum actionType, V actionData) {
		this.actionType = actionType;
		this.actionData = actionData;
	}

	@Override
	public ActionTypeEnum getActionType() {
		return actionType;
	}

	@Override
	public V getActionData() {
		return actionData;
	}
}
