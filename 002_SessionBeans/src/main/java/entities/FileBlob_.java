/*
 * JPA static metamodel for FileBlob, giving Criteria queries its Long id and its byte-array value.
 */
package entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FileBlob.class)
public class FileBlob_ {

	public static volatile SingularAttribute<FileBlob, Long> id;
	public static volatile SingularAttribute<FileBlob, byte[]> value;

}
