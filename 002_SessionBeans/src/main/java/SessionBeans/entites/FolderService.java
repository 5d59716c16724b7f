/*
 * Creates, renames and deletes folders and logs each change through FolderChangeLogService with
 * the acting user's id. Overloads that take an id find the folder and delegate to the overloads
 * that take the entity. A new folder starts at version 0; the forms with a parent link it into the
 * parent's child list, while the two-argument form leaves it without a parent.
 */
package SessionBeans.entites;

import SessionBeans.actions.OperationTypeEnum;
import SessionBeans.logs.FolderChangeLogService;

import entities.Folder;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@LocalBean
public class FolderService {

    @EJB
    private FolderChangeLogService folderChangeLogService;
    @PersistenceContext(unitName="tCloudEE-ejbPU")
    private EntityManager em;
    
    public Folder newFolder(Long userId, String name, Long parentFolderId){
        Folder parentFolder = em.find(Folder.class, parentFolderId);
        return newFolder(userId, name, parentFolder);
        
    }

    public Folder newFolder(Long userId, String name, Folder parentFolder){
        
         Folder folder = new Folder(null, name, 0l);
         folder.setParentFolder(parentFolder);
         folder =  em.merge(folder);
         parentFolder.getFolderList().add(folder);
         // Flushing before logging makes sure the merged folder is written before its id is copied
         // into the log row.
         em.flush();
         folderChangeLogService.addLogRow(userId, folder, OperationTypeEnum.NEW);
        return folder;
        
    }
    
    /**
     * The folder gets no parent link, which is the shape FilesTableSessionBean treats as a root
     * when it climbs parents until null.
     */
    public Folder  newFolder(Long userId, String name){
        
         Folder folder = new Folder(null, name, 0l);
         folder =  em.merge(folder);
         em.flush();
         folderChangeLogService.addLogRow(userId, folder, OperationTypeEnum.NEW);
        return folder;
        
    }
      
    public void updateFolder(Long userId, Long folderId, String name){
        Folder find = em.find(Folder.class, folderId);
        updateFolder(userId, find, name);
    }    
    
     /**
      * Only the name changes; unlike file updates, the version is left as it is.
      */
     public void updateFolder(Long userId, Folder folder, String name){
        
        folder.setName(name);
        em.persist(folder);
        folderChangeLogService.addLogRow(userId, folder, OperationTypeEnum.UPDATE);
        
    }
    
    
    public void deleteFolder(Long userId, Long folderId) {
        Folder find = em.find(Folder.class, folderId);
        deleteFolder(userId, find);
    }

      /**
       * The log row is built after removal from the folder's in-memory name and id.
       */
      public void deleteFolder(Long userId, Folder folder) {
        
        em.remove(folder);
        folderChangeLogService.addLogRow(userId, folder, OperationTypeEnum.DELETE);
        
    }


    
}
