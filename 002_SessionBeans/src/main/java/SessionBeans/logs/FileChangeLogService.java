/*
 * Writes and reads the change history of files. Each log row stores the time, the file name, the
 * file id, the operation type looked up through OperatioTypeSessionBean and the user id. Reads
 * return all rows for one file, newest first, and the latest change is the first of them.
 */
package SessionBeans.logs;

import SessionBeans.actions.OperationTypeEnum;

import entities.File;
import entities.FileChangeLog;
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
public class FileChangeLogService {

    @EJB
    private OperatioTypeSessionBean operatioTypeSessionBean;
    @PersistenceContext(unitName="tCloudEE-ejbPU")
    private EntityManager em;
    
    public void addLogRow(Long userId, File file, OperationTypeEnum operationType){
 
         OperationType loadOperationType = operatioTypeSessionBean.load(operationType);               
         FileChangeLog log = new FileChangeLog(new Date(),
                                                file.getFileName(),
                                                file.getId(),
                                                loadOperationType,
                                                userId);
         // Flushing writes the log row immediately rather than at transaction end.
         em.merge(log);
         em.flush();
    }
    
    public List<FileChangeLog> loadAllChanges(File file) {
        // Ordering by change date descending puts the most recent row at index 0.
        TypedQuery<FileChangeLog> createQuery = em.createQuery("Select OBJECT(u) from FileChangeLog u where u.fileId = '" + file.getId() + "' order by u.changeDate desc", FileChangeLog.class);
        return createQuery.getResultList();
    }

    /**
     * An empty history makes get(0) throw IndexOutOfBoundsException; FilesTableSessionBean calls
     * this for every listed file, and newFile writes a NEW row for each file it creates.
     */
    public FileChangeLog loadLastChange(File file) {
        return loadAllChanges(file).get(0);
    }
    
      
}
