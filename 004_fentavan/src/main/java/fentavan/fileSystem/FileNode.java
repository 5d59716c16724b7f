/*
 * Models one file or folder in the tracked tree with its sync state, its last-seen modification
 * time and its server version, and links to child nodes to form the tree. The root class is bound
 * to XML with JAXB, and every walk of the tree goes through getChilds, which never returns null.
 */
package fentavan.fileSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class FileNode implements Cloneable {

    private FileStatusEnum status;
    private Date lastChange;
    private List<FileNode> childs;
    private File file;
    private int version;
    private String oldName;
    private boolean directory;
    private boolean waitingForUpdate = false;

    public FileNode() {
    }

    public FileNode(File file, FileStatusEnum status, Date lastChange, List<FileNode> childs) {
        this();
        this.file = file;
        // The directory flag is read here and again only in setFile, so isLeaf keeps answering for
        // the file as it was when last set, even after it is gone from disk.
        this.directory = file.isDirectory();
        this.status = status;
        this.lastChange = lastChange;
        this.childs = childs;
    }

    @XmlAttribute
    public String getName() {
        return file.getName();
    }

    /**
     * Creates the list lazily and passes it to FileNodeUtil.sort on every call; the same list is
     * returned, so callers that add to or remove from it change this node's own children.
     */
    public List<FileNode> getChilds() {
        if (childs == null) {
            childs = new ArrayList<>();
        }
        FileNodeUtil.sort(childs);
        return childs;
    }

    public void setChilds(List<FileNode> childs) {
        this.childs = childs;
    }

    /**
     * Exposed as epoch milliseconds rather than a Date, the form the builder and the watch
     * listener compare against File.lastModified.
     */
    public Long getLastChange() {
        return lastChange.getTime();
    }

    public void setLastChange(Long lastChange) {
        this.lastChange = new Date(lastChange);
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
        this.directory = file.isDirectory();
    }

    public FileStatusEnum getStatus() {
        return status;
    }

    public void setStatus(FileStatusEnum status) {
        this.status = status;
    }

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return file.getName();
    }

    public boolean isLeaf() {
        return !directory;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares this node's child list and File; a
     * failed clone is logged and gives null.
     */
    public FileNode doClone() {
        FileNode node = null;
        try {
            node = (FileNode) super.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(FileNode.class.getName()).log(Level.SEVERE, null, ex);
        }
        return node;
    }

    public boolean isWaitingForUpdate() {
        return waitingForUpdate;
    }

    public void setWaitingForUpdate(boolean waitingForUpdate) {
        this.waitingForUpdate = waitingForUpdate;
    }
}
