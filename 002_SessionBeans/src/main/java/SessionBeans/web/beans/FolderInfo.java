/*
 * Builds one node of a folder tree: the folder entity, its child folders and files as further
 * FolderInfo and FileInfo nodes, the latest change-log entry, rights, owner, and whether the node
 * is MY or SHARED. Callers grow the tree by adding to or replacing the child lists. The getters
 * hand out those lists themselves, so changes made through them show up in the node.
 */
package SessionBeans.web.beans;

import entities.Folder;
import entities.FolderChangeLog;
import entities.Rights;

import java.util.ArrayList;
import java.util.List;

public class FolderInfo {
	protected Folder value;
	protected List<FolderInfo> folders;
	protected List<FileInfo> files;
	protected FolderChangeLog lastChangeLog;
	protected Rights rights;
	protected OwnerUser owner;
	protected FolderTypeEnum type;
	
	/**
	 * Starts with empty mutable lists, so children can be appended through getFolders() and
	 * getFiles() right away.
	 */
	public FolderInfo(Folder value, FolderChangeLog lastChangeLog, FolderTypeEnum type, OwnerUser owner, Rights rights) {
		this.value = value;
		this.lastChangeLog = lastChangeLog;
		this.type = type;
		this.owner = owner;
		this.rights = rights;
		folders = new ArrayList<>();
		files = new ArrayList<>();
	}

	/**
	 * Keeps the passed lists rather than copies of them. A null list stays null, and the matching
	 * getter then returns null.
	 */
	public FolderInfo(Folder value, List<FolderInfo> folders, List<FileInfo> files, FolderChangeLog lastChangeLog, Rights rights, OwnerUser owner, FolderTypeEnum type) {
		this.value = value;
		this.folders = folders;
		this.files = files;
		this.lastChangeLog = lastChangeLog;
		this.rights = rights;
		this.owner = owner;
		this.type = type;
	}

	public Folder getValue() {
		return value;
	}

	public void setValue(Folder value) {
		this.value = value;
	}

	public List<FileInfo> getFiles() {
		return files;
	}

	public void setFiles(List<FileInfo> files) {
		this.files = files;
	}

	public List<FolderInfo> getFolders() {
		return folders;
	}

	public void setFolders(List<FolderInfo> folders) {
		this.folders = folders;
	}

	public FolderChangeLog getLastChangeLog() {
		return lastChangeLog;
	}

	public void setLastChangeLog(FolderChangeLog lastChangeLog) {
		this.lastChangeLog = lastChangeLog;
	}
	
	public OwnerUser getOwner() {
		return owner;
	}

	public void setOwner(OwnerUser owner) {
		this.owner = owner;
	}

	/**
	 * Reads the type code of the held rights, so this throws NullPointerException when rights is
	 * null.
	 */
	public int getRightsLevel() {
		return rights.getTypeCode();
	}
	
	public Rights getRights() {
		return rights;
	}

	public void setRights(Rights rights) {
		this.rights = rights;
	}
	
	public FolderTypeEnum getType() {
		return type;
	}

	public void setType(FolderTypeEnum type) {
		this.type = type;
	}
}
