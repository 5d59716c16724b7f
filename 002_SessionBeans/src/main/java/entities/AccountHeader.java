/*
 * Maps an ACCOUNT_HEADER row that ties an owning User to a root Folder, with a name, creation and
 * last-change times, and an integer version. Accessors exist only for the root folder, the owner
 * and the version, so only those fields can be read or set through this class.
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
 * A user's account: the root folder and the version that every change raises by one.
 */
@Entity
@Table(name = "ACCOUNT_HEADER")
public class AccountHeader implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The id comes from a database sequence when the row is persisted; before that it is null
     * unless the four-argument constructor set it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE)
    @Column(name = "ID")
    private Long id;
    @Column(name = "DOWNLOAD_SHARED")
    private Integer downloadShared;
    @Column(name = "NAME")
    private String name;
    /**
     * A many-to-one link: the header refers to the Folder row through ROOT_FOLDER_ID and owns none
     * of it.
     */
    @JoinColumn(name = "ROOT_FOLDER_ID", referencedColumnName = "ID")
    @ManyToOne
    private Folder rootFolder;
    @JoinColumn(name = "OWNER_USER_ID", referencedColumnName = "ID")
    @ManyToOne
    private User ownerUser;
    @Column(name = "CREATED_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "LAST_CHANGE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastChange;
    @Column(name = "VERSION")
    private Integer version;

    /**
     * JPA needs this no-argument constructor to build rows it loads.
     */
    public AccountHeader() {
    }

    /**
     * Leaves the root folder, owner, downloadShared and lastChange null; the first two are set
     * through their setters.
     */
    public AccountHeader(Long id, String name, Date createdDate, Integer version) {
        this.id = id;
        this.name = name;
        this.createdDate = createdDate;
        this.version = version;
    }

    public Folder getRootFolder() {
        return rootFolder;
    }

    public void setRootFolder(Folder rootFolder) {
        this.rootFolder = rootFolder;
    }

    public User getOwnerUser() {
        return ownerUser;
    }

    public void setOwnerUser(User ownerUser) {
        this.ownerUser = ownerUser;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
