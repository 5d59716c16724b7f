/*
 * Maps RightsEnum values to persisted Rights rows and back. Going to a row, it loads a fixed
 * primary key; going back, it reads the row's type code, so the two directions use different keys.
 * It also exposes a plain persist for any entity.
 */
package SessionBeans.Sharing;

import api.Rights.RightsEnum;

import entities.Rights;

import javax.annotation.security.PermitAll;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@LocalBean
@PermitAll
public class RightsService {

    @PersistenceContext(unitName = "tCloudEE-ejbPU")
    private EntityManager em;

    /**
     * NEW, READ and WRITE load rows 4, 1 and 2, and any other value, including DELETE, loads row
     * 3. em.find returns null if that row is absent, and a null argument makes the switch throw
     * NullPointerException.
     */
    public Rights loadRights(RightsEnum rightsEnum) {
        switch (rightsEnum) {
            case NEW:
                return em.find(Rights.class, 4L);
            case READ:
                return em.find(Rights.class, 1L);
            case WRITE:
                return em.find(Rights.class, 2L);
            default:
                return em.find(Rights.class, 3L);
        }
    }

    /**
     * Type codes 1, 11, 111 and 1111 give READ, WRITE, NEW and DELETE; any other code falls back
     * to READ.
     */
    public RightsEnum loadEnum(Rights rights) {
        switch (rights.getTypeCode()) {
            case 1:
                return RightsEnum.READ;
            case 11:
                return RightsEnum.WRITE;
            case 111:
                return RightsEnum.NEW;
            case 1111:
                return RightsEnum.DELETE;
            default:
                return RightsEnum.READ;
        }
    }

    public void persist(Object object) {
        em.persist(object);
    }


}
