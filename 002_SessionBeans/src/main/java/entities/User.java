/*
 * Maps an application user to the APPUSER table: name, e-mail, password and creation time, with
 * the id drawn from a database sequence. accountHeaderList is the inverse side of
 * AccountHeader.ownerUser. The link is stored in the AccountHeader rows, so changing this list
 * alone writes nothing.
 */
package entities;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "APPUSER")
public class User implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE)
    @Column(name = "ID")
    private Long id;
    @Column(name = "NAME")
    private String name;
    @Column(name = "EMAIL")
    private String email;
    @Column(name = "PASSWORD")
    private String password;
    @Column(name = "CREATED")
    @Temporal(TemporalType.TIMESTAMP)
    private Date created;
    @OneToMany(mappedBy = "ownerUser")
    private List<AccountHeader> accountHeaderList;

    /**
     * JPA builds instances through this no-argument constructor.
     */
    public User() {
    }

    /**
     * Leaves password and accountHeaderList null; name and created have no setters, so only this
     * constructor or JPA fills them.
     */
    public User(Long id, String name, String email, Date created) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.created = created;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Date getCreated() {
        return created;
    }

    public List<AccountHeader> getAccountHeaderList() {
        return accountHeaderList;
    }
}
