/*
 * Looks up the stored OperationType row matching an OperationTypeEnum constant; both change-log
 * services call this to attach a type to each log row.
 */
package SessionBeans.logs;

import SessionBeans.actions.OperationTypeEnum;

import entities.OperationType;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 *
 * Loadovni typu operaci
 */
@Stateless
@LocalBean
public class OperatioTypeSessionBean {
            
  @PersistenceContext(unitName="tCloudEE-ejbPU")
  private EntityManager em;
    
    public OperationType load(OperationTypeEnum operationTypeEnum){
        
        // The constant's name is matched with LIKE against the type column; getSingleResult throws
        // when no row or more than one row matches, so each constant needs exactly one row.
        TypedQuery<OperationType> createQuery = em.createQuery("Select OBJECT(u) from OperationType u where u.type LIKE '"+operationTypeEnum.name()+"'", OperationType.class);
        return createQuery.getSingleResult();
    }
    
}
