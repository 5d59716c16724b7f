/*
 * JPA static metamodel for OperationType, the Long id and String type that both change-log
 * entities refer to.
 */
package entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OperationType.class)
public class OperationType_ {

	public static volatile SingularAttribute<OperationType, Long> id;
	public static volatile SingularAttribute<OperationType, String> type;

}
