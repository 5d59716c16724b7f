/*
 * Maps a SHARED_FILE row: one File of an owner made available to another user with one Rights row,
 * plus the time of sharing. Each link is many-to-one, so the share refers to the File, the two
 * User rows and the Rights row by id and owns none of them.
 */
package entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * File of ownerUser that sharedUser may use with the given rights.
 */
@Entity
@Table(name = "SHARED_FILE")
public class SharedFile implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE)
    @Column(name = "ID")
    private Long id;
    @JoinColumn(name = "FILE_ID", referencedColumnName = "ID")
    @ManyToOne
    private File file;
    @JoinColumn(name = "OWNER_USER_ID", referencedColumnName = "ID")
    @ManyToOne
    private User ownerUser;
    @JoinColumn(name = "SHARED_USER_ID", referencedColumnName = "ID")
    @ManyToOne
    private User sharedUser;
    /**
     * The field is named rightsId but holds the Rights entity; its accessors call it rights.
     */
    @JoinColumn(name = "RIGHTS_ID", referencedColumnName = "ID")
    @ManyToOne
    private Rights rightsId;
    /**
     * Only setSharedDate sets this, so a share saved without calling it has a null date.
     */
    @Column(name = "SHARED_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date sharedDate;

    public Long getId() {
        return id;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public User getOwnerUser() {
        return ownerUser;
    }

    public void setOwnerUser(User ownerUser) {
        this.ownerUser = ownerUser;
    }

    public User getSharedUser() {
        return sharedUser;
    }

    public void setSharedUser(User sharedUser) {
        this.sharedUser = sharedUser;
    }

    public Rights getRights() {
        return rightsId;
    }

    public void setRights(Rights rights) {
        this.rightsId = rights;
    }

    public Date getSharedDate() {
        return sharedDate;
    }

    public void setSharedDate(Date sharedDate) {
        this.sharedDate = sharedDate;
    }
}
