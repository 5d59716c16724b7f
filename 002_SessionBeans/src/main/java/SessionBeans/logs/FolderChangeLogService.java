/*
 * Writes and reads the change history of folders. Each row stores the time, the folder name, the
 * folder id, the operation type from OperatioTypeSessionBean and the user id. Reads return one
 * folder's rows newest first, and the last change is the first of them.
 */
package SessionBeans.logs;

import SessionBeans.actions.OperationTypeEnum;

import entities.Folder;
import entities.FolderChangeLog;
import entities.OperationType;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class FolderChangeLogService {

    @EJB
    private OperatioTypeSessionBean operatioTypeSessionBean;
    @PersistenceContext(unitName="tCloudEE-ejbPU")
    private EntityManager em;
    
      public void addLogRow(Long userId, Folder folder, OperationTypeEnum operationType){
 
         OperationType loadOperationType = operatioTypeSessionBean.load(operationType);               
         FolderChangeLog log = new FolderChangeLog(new Date(),
                                                folder.getName(),
                                                folder.getId(),
                                                loadOperationType,
                                                userId);
         // Unlike the file log, the row is persisted without a flush, so the insert happens at the
         // next flush or at commit.
         em.persist(log);
    }
    
    
    public List<FolderChangeLog> loadAllChanges(Folder folder){
       // Descending change date puts the newest row at index 0.
       TypedQuery<FolderChangeLog> createNamedQuery = em.createQuery("Select OBJECT(u) from FolderChangeLog u where u.folderId = '"+folder.getId()+"' order by u.changeDate desc", FolderChangeLog.class);
       return createNamedQuery.getResultList();
    }
    
    
    /**
     * An empty history makes get(0) throw IndexOutOfBoundsException, and the listing code calls
     * this for every folder it shows.
     */
    public FolderChangeLog loadLastChange(Folder folder){
        return loadAllChanges(folder).get(0);
    }
    
      
}
