/*
 * Maps one row of SHARED_FOLDER to an object. It has four many-to-one links, each joined through
 * its own ID column, and the time the share was made. The id comes from a database sequence and
 * has no setter, so the persistence provider sets it when the entity is persisted.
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
 * Folder of ownerUser that sharedUser may use with the given rights.
 */
@Entity
@Table(name = "SHARED_FOLDER")
public class SharedFolder implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE)
    @Column(name = "ID")
    private Long id;
    @JoinColumn(name = "FOLDER_ID", referencedColumnName = "ID")
    @ManyToOne
    private Folder folder;
    /**
     * ownerUser and sharedUser both point at User rows and are told apart only by their join
     * columns.
     */
    @JoinColumn(name = "OWNER_USER_ID", referencedColumnName = "ID")
    @ManyToOne
    private User ownerUser;
    @JoinColumn(name = "SHARED_USER_ID", referencedColumnName = "ID")
    @ManyToOne
    private User sharedUser;
    /**
     * Rights here is an entity joined through RIGHTS_ID, not the RightsEnum of the api module.
     */
    @JoinColumn(name = "RIGHTS_ID", referencedColumnName = "ID")
    @ManyToOne
    private Rights rights;
    /**
     * Stored as a full TIMESTAMP, so the time of day is kept along with the date.
     */
    @Column(name = "SHARED_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date sharedDate;

    public Long getId() {
        return id;
    }

    public Folder getFolder() {
        return folder;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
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
        return rights;
    }

    public void setRights(Rights rights) {
        this.rights = rights;
    }

    public Date getSharedDate() {
        return sharedDate;
    }

    public void setSharedDate(Date sharedDate) {
        this.sharedDate = sharedDate;
    }
}
