/*
 * Separates file rows, which can be downloaded, from folder rows, which can be opened.
 */
package telvaDex;

public enum TableItemTypeEnum {

    FILE, FOLDER
}
