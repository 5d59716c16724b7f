package syriRio;

import entities.Rights;
import entities.User;

import java.io.Serializable;
import java.util.Date;

/**
 * One share of a file or folder as the sharing page lists it: the share's id, when it was made,
 * its rights and the user it is shared with.
 */
public class SharedNodeData implements Serializable {

    private Long id;
    private Date assigned;
    private Rights rights;
    private User user;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getAssigned() {
        return assigned;
    }

    public void setAssigned(Date assigned) {
        this.assigned = assigned;
    }

    public Rights getRights() {
        return rights;
    }

    public void setRights(Rights rights) {
        this.rights = rights;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
