/*
 * JPA static metamodel for LoginLog. Queries reach the user id and the date through the embedded
 * loginLogPK attribute.
 */
package entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(LoginLog.class)
public class LoginLog_ {

	public static volatile SingularAttribute<LoginLog, LoginLogPK> loginLogPK;
	public static volatile SingularAttribute<LoginLog, User> appuser;
	public static volatile SingularAttribute<LoginLog, String> ip;

}
