/*
 * Sync states a node moves through between uploads to the server.
 */
package fentavan.fileSystem;

public enum FileStatusEnum {

	NOMODIFY, NEW, DELETE, MODIFY, RENAME
}
