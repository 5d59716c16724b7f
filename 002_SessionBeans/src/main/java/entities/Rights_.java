/*
 * JPA static metamodel for Rights: its id, its integer typeCode and its text type, for use in
 * Criteria queries.
 */
package entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Rights.class)
public class Rights_ {

	public static volatile SingularAttribute<Rights, Long> id;
	public static volatile SingularAttribute<Rights, Integer> typeCode;
	public static volatile SingularAttribute<Rights, String> type;

}
