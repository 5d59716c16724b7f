/*
 * Maps a FILE row: a name, a version, the Folder that holds it, and the id of the FileBlob with
 * its bytes. The blob is kept as a plain id, so loading a File never loads its content; code that
 * needs the bytes looks up the FileBlob by that id.
 */
package entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A file of the server's tree; its bytes are the FileBlob with id fileBlobId.
 */
@Entity
@Table(name = "FILE")
public class File implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE)
    @Column(name = "ID")
    private Long id;
    /**
     * A plain column rather than a relation, so this class does not tie the id to an existing
     * FileBlob.
     */
    @Column(name = "FILE_BLOB_ID")
    private Long fileBlobId;
    @Column(name = "FILE_NAME")
    private String fileName;
    @Column(name = "VERSION")
    private Long version;
    /**
     * Despite its name this holds the Folder entity. Folder.filesList is mapped by this field, so
     * setting it is what places the file in a folder in the database.
     */
    @JoinColumn(name = "FOLDER_ID", referencedColumnName = "ID")
    @ManyToOne
    private Folder folderId;

    public File() {
    }

    public File(Long id, String fileName, Long version) {
        this.id = id;
        this.fileName = fileName;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public Long getFileBlobId() {
        return fileBlobId;
    }

    /**
     * Takes the blob's id, not the blob. The FileBlob has to be persisted first, so that its
     * generated id exists.
     */
    public void setFileBlob(Long fileBlobId) {
        this.fileBlobId = fileBlobId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Folder getFolderId() {
        return folderId;
    }

    public void setFolderId(Folder folderId) {
        this.folderId = folderId;
    }
}
