package api.action;

import java.io.Serializable;

/**
 * One change, sent either way: its type and the crate that carries its data.
 */
public interface ActionInterface<V> extends Serializable {

	ActionTypeEnum getActionType();

	V getActionData();
}
