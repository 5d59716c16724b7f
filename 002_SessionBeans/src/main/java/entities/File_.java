/*
 * JPA static metamodel for File, used to name its attributes in Criteria queries.
 */
package entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(File.class)
public class File_ {

	public static volatile SingularAttribute<File, Long> id;
	public static volatile SingularAttribute<File, Long> fileBlobId;
	public static volatile SingularAttribute<File, String> fileName;
	public static volatile SingularAttribute<File, Long> version;
	/**
	 * Despite its name, folderId is typed as a Folder association, so a query on it joins or
	 * compares a Folder entity.
	 */
	public static volatile SingularAttribute<File, Folder> folderId;

}
