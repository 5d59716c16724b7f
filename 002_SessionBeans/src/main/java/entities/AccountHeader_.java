/*
 * JPA static metamodel for AccountHeader. The persistence provider fills each static attribute at
 * startup, and Criteria queries use them to name fields with checked types, such as the owning
 * User, the root Folder and the creation and change dates.
 */
package entities;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AccountHeader.class)
public class AccountHeader_ {

	public static volatile SingularAttribute<AccountHeader, Long> id;
	public static volatile SingularAttribute<AccountHeader, Integer> downloadShared;
	public static volatile SingularAttribute<AccountHeader, String> name;
	public static volatile SingularAttribute<AccountHeader, Folder> rootFolder;
	public static volatile SingularAttribute<AccountHeader, User> ownerUser;
	public static volatile SingularAttribute<AccountHeader, Date> createdDate;
	public static volatile SingularAttribute<AccountHeader, Date> lastChange;
	public static volatile SingularAttribute<AccountHeader, Integer> version;

}
