/*
 * Lists the three operation kinds: creating, updating and deleting.
 */
package SessionBeans.actions;

public enum OperationTypeEnum {
    NEW,
    UPDATE,
    DELETE
}
