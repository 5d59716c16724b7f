/*
 * Kinds of change passed to listeners; files and folders share each value.
 */
package fentavan.actionManager;

public enum ActionTypeClientEnum {
    NEW,
    UPDATE,
    DELETE;
}
