/*
 * The two kinds a FolderInfo can be, stored in its type field.
 */
package SessionBeans.web.beans;

public enum FolderTypeEnum {
	MY,
	SHARED
}
