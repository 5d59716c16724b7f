/*
 * JPA static metamodel for FileChangeLog, filled by the persistence provider for type-checked
 * Criteria queries.
 */
package entities;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FileChangeLog.class)
public class FileChangeLog_ {

	public static volatile SingularAttribute<FileChangeLog, Long> id;
	/**
	 * The file and the user are plain Long values here, not associations, so queries compare
	 * numbers instead of joining.
	 */
	public static volatile SingularAttribute<FileChangeLog, Long> fileId;
	public static volatile SingularAttribute<FileChangeLog, Date> changeDate;
	public static volatile SingularAttribute<FileChangeLog, OperationType> operationType;
	public static volatile SingularAttribute<FileChangeLog, Long> userId;
	public static volatile SingularAttribute<FileChangeLog, String> fileName;

}
