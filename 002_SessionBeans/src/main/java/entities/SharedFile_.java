/*
 * JPA static metamodel for SharedFile, linking a File, its owner, the user it is shared with, the
 * granted Rights and the share date.
 */
package entities;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SharedFile.class)
public class SharedFile_ {

	public static volatile SingularAttribute<SharedFile, Long> id;
	/**
	 * Despite its name, rightsId is typed as a Rights association, not a number.
	 */
	public static volatile SingularAttribute<SharedFile, Rights> rightsId;
	public static volatile SingularAttribute<SharedFile, User> sharedUser;
	public static volatile SingularAttribute<SharedFile, Date> sharedDate;
	public static volatile SingularAttribute<SharedFile, File> file;
	public static volatile SingularAttribute<SharedFile, User> ownerUser;

}
