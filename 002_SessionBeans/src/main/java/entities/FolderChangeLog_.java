/*
 * JPA static metamodel for FolderChangeLog, used to name its attributes in Criteria queries.
 */
package entities;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FolderChangeLog.class)
public class FolderChangeLog_ {

	public static volatile SingularAttribute<FolderChangeLog, Long> id;
	public static volatile SingularAttribute<FolderChangeLog, Date> changeDate;
	public static volatile SingularAttribute<FolderChangeLog, OperationType> operationType;
	public static volatile SingularAttribute<FolderChangeLog, Long> userId;
	public static volatile SingularAttribute<FolderChangeLog, String> folderName;
	/**
	 * folderId and userId are plain Long values, not associations, so filtering on them needs no
	 * join.
	 */
	public static volatile SingularAttribute<FolderChangeLog, Long> folderId;

}
