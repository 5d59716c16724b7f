/*
 * Presents a folder as a table row backed by a FolderInfo, reading name, id and entity from the
 * Folder value and owner and rights from the info. TelvaDex gives children only to the folder
 * being displayed. The subfolders listed inside it use the one-argument constructor and keep a
 * null child list.
 */
package telvaDex;

import SessionBeans.web.beans.FolderInfo;
import SessionBeans.web.beans.FolderTypeEnum;

import entities.Folder;
import entities.Rights;

import java.util.List;

public class TableItemFolder2 extends TableItemAbstract<Folder> {

    protected FolderInfo folderInfo;

    public TableItemFolder2(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
        type = TableItemTypeEnum.FOLDER;
    }

    public TableItemFolder2(FolderInfo folderInfo, List<TableItemInterface> childs) {
        this(folderInfo);
        this.childs = childs;
    }

    @Override
    public boolean isFolder() {
        return true;
    }

    @Override
    public String getName() {
        return folderInfo.getValue().getName();
    }

    @Override
    public String getLastChange() {
        return Utils.getChangeString(folderInfo.getLastChangeLog());
    }

    @Override
    public String getSize() {
        // Folders show no size.
        return "-";
    }

    @Override
    public Long getId() {
        return folderInfo.getValue().getId();
    }

    @Override
    public Folder getValue() {
        return folderInfo.getValue();
    }

    @Override
    public String getOwner() {
        return folderInfo.getOwner().getUserName();
    }

    @Override
    public String getRigtsString() {
        return folderInfo.getRights().getType();
    }

    @Override
    public Rights getRigts() {
        return folderInfo.getRights();
    }

    @Override
    public boolean isShared() {
        // Shared status comes from the info's folder type; FilesTableBean uses it to switch the
        // sharing action off inside shared folders.
        return folderInfo.getType() == FolderTypeEnum.SHARED;
    }
}
