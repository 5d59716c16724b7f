/*
 * The composite primary key of a login log row: the time of the login and the user's id, embedded
 * in the entity that uses it.
 */
package entities;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Embeddable
public class LoginLogPK implements Serializable {
    @Column(name = "LOG_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date date;
    @Column(name = "USER_ID")
    private long userId;

    public LoginLogPK() {
    }

    public LoginLogPK(Date date, long userId) {
        this.date = date;
        this.userId = userId;
    }

    /**
     * equals and hashCode use the same two fields, as JPA requires for comparing and caching keys.
     */
    @Override
    public int hashCode() {
        return Objects.hash(date, userId);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof LoginLogPK)) {
            return false;
        }
        LoginLogPK other = (LoginLogPK) object;
        // userId is a primitive long and compares with ==; the date may be null, so it goes
        // through Objects.equals.
        return userId == other.userId && Objects.equals(date, other.date);
    }
}
