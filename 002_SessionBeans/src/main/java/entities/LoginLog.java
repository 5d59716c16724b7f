/*
 * Records one login as a JPA entity in the LOGIN_LOG table. It is keyed by a composite LoginLogPK
 * of date and user id, and it holds the IP address and a read-only link to the User. Identity
 * rests on the key alone: hashCode and equals compare only loginLogPK, so two records with the
 * same user and date count as one. The user column is written through the key's user id, not
 * through appuser.
 */
package entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "LOGIN_LOG")
@NamedQueries({
@NamedQuery(name = "LoginLog.findAll", query = "SELECT l FROM LoginLog l")
})
public class LoginLog implements Serializable {
    private static final long serialVersionUID = 1L;
    // Embedded id, so the fields of the key map to columns of LOGIN_LOG itself.
    @EmbeddedId
    protected LoginLogPK loginLogPK;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 500)
    @Column(name = "IP")
    private String ip;
    // USER_ID is also written through the key, so this mapping is read-only to keep one column
    // from having two writers. Change the user by changing loginLogPK.
    @JoinColumn(name = "USER_ID", referencedColumnName = "ID", insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private User appuser;

    public LoginLog() {
    }

    public LoginLog(LoginLogPK loginLogPK) {
        this.loginLogPK = loginLogPK;
    }

    public LoginLog(LoginLogPK loginLogPK, String ip) {
        this.loginLogPK = loginLogPK;
        this.ip = ip;
    }

    // Builds the key from a login date and a user id. ip stays null and has to be set before the
    // entity passes the NotNull and Size checks on it.
    public LoginLog(Date date, long userId) {
        this.loginLogPK = new LoginLogPK(date, userId);
    }

    public LoginLogPK getLoginLogPK() {
        return loginLogPK;
    }

    public void setLoginLogPK(LoginLogPK loginLogPK) {
        this.loginLogPK = loginLogPK;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public User getAppuser() {
        return appuser;
    }

    public void setAppuser(User appuser) {
        this.appuser = appuser;
    }

    // Hashes only the key, in line with equals, and a null key gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (loginLogPK != null ? loginLogPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof LoginLog)) {
            return false;
        }
        LoginLog other = (LoginLog) object;
        // ip and appuser play no part here. For example, two records with equal keys but different
        // IPs are equal.
        if ((this.loginLogPK == null && other.loginLogPK != null) || (this.loginLogPK != null && !this.loginLogPK.equals(other.loginLogPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entities.LoginLog[ loginLogPK=" + loginLogPK + " ]";
    }
    
}
