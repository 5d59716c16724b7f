/*
 * JPA static metamodel for SharedFolder, linking a Folder, its owner, the user it is shared with,
 * the granted Rights and the share date, for use in Criteria queries.
 */
package entities;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SharedFolder.class)
public class SharedFolder_ {

	public static volatile SingularAttribute<SharedFolder, Long> id;
	public static volatile SingularAttribute<SharedFolder, Folder> folder;
	public static volatile SingularAttribute<SharedFolder, User> sharedUser;
	public static volatile SingularAttribute<SharedFolder, Date> sharedDate;
	public static volatile SingularAttribute<SharedFolder, Rights> rights;
	public static volatile SingularAttribute<SharedFolder, User> ownerUser;

}
