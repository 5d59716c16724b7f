/*
 * Six change kinds; each action class passes one to ActionAbstract.
 */
package api.action;

public enum ActionTypeEnum {
	NEW_FILE, NEW_FOLDER, UPDATE_FILE, UPDATE_FOLDER, DELETE_FILE, DELETE_FOLDER
}
