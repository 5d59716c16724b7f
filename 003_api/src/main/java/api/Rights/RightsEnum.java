/*
 * Access levels that a file or folder crate may carry.
 */
package api.Rights;

public enum RightsEnum {
	NEW, READ, WRITE, DELETE
}
