/*
 * Presents one file as a table row by reading everything from its FileInfo. Name, id and value
 * come from the File entity, owner and rights from the info, and last change and size are
 * formatted by Utils. A file row never has children and never reports itself as shared.
 */
package telvaDex;

import SessionBeans.web.beans.FileInfo;

import entities.File;
import entities.Rights;

public class TableItemFile extends TableItemAbstract<File> {

    protected FileInfo fileInfo;

    public TableItemFile(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
        type = TableItemTypeEnum.FILE;
    }

    @Override
    public boolean isFolder() {
        return false;
    }

    @Override
    public String getName() {
        return fileInfo.getValue().getFileName();
    }

    @Override
    public String getLastChange() {
        return Utils.getChangeString(fileInfo.getChangeLog());
    }

    @Override
    public String getSize() {
        // Size is rounded down to whole thousands of bytes, with at least 1 Kb shown.
        return Utils.getSizeString(fileInfo);
    }

    @Override
    public File getValue() {
        return fileInfo.getValue();
    }

    @Override
    public Long getId() {
        return fileInfo.getValue().getId();
    }

    @Override
    public String getOwner() {
        return fileInfo.getOwner().getUserName();
    }

    @Override
    public String getRigtsString() {
        return fileInfo.getRights().getType();
    }

    @Override
    public boolean isShared() {
        return false;
    }

    @Override
    public Rights getRigts() {
        return fileInfo.getRights();
    }
}
