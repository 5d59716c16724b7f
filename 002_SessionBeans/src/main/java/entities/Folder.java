/*
 * Maps a FOLDER row in a tree where each folder points to its parent. The two lists are the
 * inverse sides of that parent link and of File.folderId. Because they are mapped by those fields,
 * only setting the parent on the child changes the database; adding to a list changes just the
 * in-memory object.
 */
package entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A folder of the server's tree; folderList and filesList are its children, removed with it. The
 * services that add a child add it to these lists too, for what runs later in the same transaction.
 */
@Entity
@Table(name = "FOLDER")
public class Folder implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE)
    @Column(name = "ID")
    private Long id;
    /**
     * The owning side of the parent link; folderList is read from this PARENT_FOLDER_ID column.
     */
    @JoinColumn(name = "PARENT_FOLDER_ID", referencedColumnName = "ID")
    @ManyToOne
    private Folder parentFolder;
    @Column(name = "NAME")
    private String name;
    /**
     * Removing a folder through the entity manager removes its subfolders, each cascading on to
     * its own, and its files; e.g. a folder with one subfolder holding two files removes four
     * rows. Both lists start empty, not null, so they can be added to at once.
     */
    @OneToMany(mappedBy = "parentFolder", cascade = CascadeType.REMOVE)
    private List<Folder> folderList = new ArrayList<>();
    @OneToMany(mappedBy = "folderId", cascade = CascadeType.REMOVE)
    private List<File> filesList = new ArrayList<>();
    /**
     * A Long version with only a getter, so nothing in this class changes it after loading.
     */
    @Column(name = "VERSION")
    private Long version;

    public Folder() {
    }

    public Folder(Long id, String name, Long version) {
        this.id = id;
        this.name = name;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public Folder getParentFolder() {
        return parentFolder;
    }

    public void setParentFolder(Folder parentFolder) {
        this.parentFolder = parentFolder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Folder> getFolderList() {
        return folderList;
    }

    public List<File> getFilesList() {
        return filesList;
    }

    public Long getVersion() {
        return version;
    }
}
