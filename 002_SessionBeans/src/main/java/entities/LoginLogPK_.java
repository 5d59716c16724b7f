/*
 * JPA static metamodel for the LoginLogPK key, naming its user id and date for Criteria queries.
 */
package entities;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(LoginLogPK.class)
public class LoginLogPK_ {

	public static volatile SingularAttribute<LoginLogPK, Long> userId;
	public static volatile SingularAttribute<LoginLogPK, Date> date;

}
