/*
 * Builds the folder listings shown by the web layer and routes folder creation and file upload to
 * FolderService and FileService. A listing is a FolderInfo one level deep: the folder plus its
 * direct child folders and files, each tagged with owner, MY or SHARED type, the caller's rights,
 * last change and, for files, byte size. The owner is found by climbing to the top folder and
 * finding the AccountHeader that names it as root, and rights come from sharing records, searched
 * upward through parents. After a change, account header versions are raised for the caller and
 * for owners of shares on the affected chain, then the parent listing is rebuilt.
 */
package SessionBeans.web;

import SessionBeans.Sharing.RightsService;
import SessionBeans.Sharing.SharingService;
import SessionBeans.entites.FileService;
import SessionBeans.entites.FolderService;
import SessionBeans.logs.FileChangeLogService;
import SessionBeans.logs.FolderChangeLogService;
import SessionBeans.web.beans.FileInfo;
import SessionBeans.web.beans.FolderInfo;
import SessionBeans.web.beans.FolderTypeEnum;
import SessionBeans.web.beans.OwnerUser;

import api.Rights.RightsEnum;

import entities.AccountHeader;
import entities.File;
import entities.FileBlob;
import entities.FileChangeLog;
import entities.Folder;
import entities.FolderChangeLog;
import entities.Rights;
import entities.SharedFile;
import entities.SharedFolder;
import entities.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@LocalBean
public class FilesTableSessionBean {

    @EJB
    private RightsService rightsService;
    @EJB
    private SharingService sharingService;
    @EJB
    private FileService fileService;
    @EJB
    private FolderService folderService;
    @EJB
    private FolderChangeLogService folderChangeLogService;
    @EJB
    private FileChangeLogService fileChangeLogService;
    @PersistenceContext(unitName = "tCloudEE-ejbPU")
    private EntityManager em;

    /*
     * Vrati uzivateli jeho root slozku
     */
    public FolderInfo loadUserFiles(Long userId) {
        
        // The user's first account header supplies the root folder; a user without one makes
        // get(0) throw.
        User find = em.find(User.class, userId);
        Folder rootFolder = find.getAccountHeaderList().get(0).getRootFolder();
        // Calling size() loads both child collections before buildInfo iterates them.
        rootFolder.getFilesList().size();
        rootFolder.getFolderList().size();
        FolderInfo buildInfo = buildInfo(rootFolder, find);
        
        //jen pro root se pridava jeste sharedFolder
        buildInfo.getFolders().add(sharingService.loadShareData(userId));
        
        return buildInfo;
    }

    /*
     * Vrati uzivateli obashu daneho adresare
     */
    public FolderInfo loadFiles(Long folderId, Long userId) {
        
        // -1 stands for the virtual shared folder, whose content comes from SharingService instead
        // of a Folder row.
        if(folderId==-1){
          return sharingService.loadShareData(userId);
        }      
        Folder rootFolder = em.find(Folder.class, folderId);
        User caller = em.find(User.class, userId); 
        rootFolder.getFilesList().size();
        rootFolder.getFolderList().size();
        FolderInfo buildInfo = buildInfo(rootFolder, caller);
        
        //jen pro root se pridava jeste sharedFolder
        if(folderId.equals(caller.getAccountHeaderList().get(0).getRootFolder().getId())){
        // The shared entry is added only when the requested folder is the caller's own root,
        // matching what loadUserFiles returns.
        buildInfo.getFolders().add(sharingService.loadShareData(userId));
        }
        
        return buildInfo;
    }
    
    //load kdo to vlastni
    private OwnerUser loadOwner(Folder childFolder){
        
        // Walks parent links to the top folder; the owner is the user whose account header names
        // that folder as root, and getSingleResult throws unless exactly one header matches.
        Folder pom = childFolder;
            while(pom.getParentFolder()!=null){
                pom = pom.getParentFolder();
            }
       
        
        AccountHeader singleResult =  em.createQuery("Select OBJECT(u) from AccountHeader u where u.rootFolder.id = "+pom.getId(), AccountHeader.class).getSingleResult();
        return new OwnerUser(singleResult.getOwnerUser().getId(), singleResult.getOwnerUser().getName());
        
    }
    
    
    /**
     * The owner, matched by name ignoring case, gets DELETE rights; otherwise this user's
     * SharedFolder entry on this folder gives the rights; otherwise the search repeats on the
     * parent. Example: folder C sits in B inside the owner's root A and B is shared with user U,
     * so C has no entry for U and B's share rights are returned. Reaching the top without a match
     * returns null.
     */
    private Rights loadRights(Folder folder, User user){
        
        //byl jsi sdilen ten adresar, nebo je sdilen jeho parent? Pokud ano, tak load prava k tomto adresari
                
         //pokud nebyl sdilen, tak se podivame na jeho parenta
         
        if(loadOwner(folder).getUserName().equalsIgnoreCase(user.getName())){
            return rightsService.loadRights(RightsEnum.DELETE);
        }
        //naequeru vsechny ktery to sdili
        List<SharedFolder> loadSharedFolder = sharingService.loadSharedFolder(folder.getId());
        Rights rights = null;
        for(SharedFolder sf : loadSharedFolder){
            if(sf.getSharedUser().getName().equalsIgnoreCase(user.getName())){
               return sf.getRights(); //jsi to sdilen ty
            }
        }
        //nebyl, tak jdu nahoru  
        if(folder.getParentFolder()!=null){
        rights = loadRights(folder.getParentFolder(), user);
        }
        return rights;
        
    }
    
      /**
       * A file's rights are those of the folder holding it; entries shared on the file itself are
       * not looked at here.
       */
      private Rights loadRights(File file, User user){
      
          return loadRights(file.getFolderId(), user);
          
      }
    
    
    public FileBlob loadFileValue(Long fileBlobId){
     return em.find(FileBlob.class, fileBlobId);
    }
            
    private FolderInfo buildInfo(Folder folder, User caller){
        FolderTypeEnum type  = FolderTypeEnum.MY;
        OwnerUser owner = loadOwner(folder);
         // Objects.equals compares the two Long ids by value, so equal ids held in different
         // objects still count as MY.
         if(!Objects.equals(owner.getUserId(), caller.getId())){
        type  = FolderTypeEnum.SHARED;
         }
         
        FolderInfo root = new FolderInfo(folder, loadFolderLastChange(folder), type, owner, loadRights(folder,caller));
         root.setOwner(loadOwner(folder));
        List<FolderInfo> childsFolder =  new ArrayList<FolderInfo>();
        List<FileInfo> childsFile = new ArrayList<FileInfo>();
        // Child folders are built without their own children, which keeps the listing one level
        // deep.
        for(Folder childFolder : folder.getFolderList()){
           childsFolder.add(buildChildFolderInfo(childFolder, caller));  
           
        }
         for(File file : folder.getFilesList()){
           childsFile.add(buildFileInfo(file, caller));
        }        
        
        root.setFiles(childsFile);
        root.setFolders(childsFolder);       
        return root;
        
    }
    
     private FolderInfo buildChildFolderInfo(Folder folder, User caller){
        OwnerUser owner = loadOwner(folder);
        FolderTypeEnum type = Objects.equals(owner.getUserId(), caller.getId()) ? FolderTypeEnum.MY : FolderTypeEnum.SHARED;
        return new FolderInfo(folder, loadFolderLastChange(folder), type, owner, loadRights(folder,caller));
        
    }
     
     private FileInfo buildFileInfo(File file, User caller){   
         // Each file costs a rights walk, an owner lookup, a native size query and a history
         // query.
         return new FileInfo(file,loadRights(file, caller),loadOwner(file.getFolderId()), fileService.loadFileSize(file), loadFileLastChange(file));    
     }
    
        
        
     private FolderChangeLog loadFolderLastChange(Folder folder){
        return folderChangeLogService.loadLastChange(folder);
    }
     
      private FileChangeLog loadFileLastChange(File file){
        return fileChangeLogService.loadLastChange(file);
    }
      
      /**
       * Creates the folder, raises the caller's header version, raises the versions of share
       * owners along the parent chain, then returns the refreshed parent listing.
       */
      public FolderInfo createFolder(Long userId, Long parentFolderId, String folderName){
          folderService.newFolder(userId, folderName, parentFolderId);
          updateAccHeader(userId);
          updateAccHeaderFolder(parentFolderId);
          return loadFiles(parentFolderId, userId);
      }
    
     public FolderInfo uploadFile(Long userId, Long folderId, String name, byte[] value){
         File newFile = fileService.newFile(userId, name, value, folderId);         
         updateAccHeader(userId);
         updateAccHeaderFile(newFile.getId());
         return loadFiles(folderId, userId);
     }
     
     /**
      * Raises the version of the user's first account header by one, for example from 7 to 8.
      */
     private void updateAccHeader(Long userId){
         User find = em.find(User.class, userId);
         AccountHeader acc = find.getAccountHeaderList().get(0);
         acc.setVersion(acc.getVersion()+1);
         em.persist(acc);
     }
     
     /**
      * Raises the header version of each owner recorded on a share of this folder, then repeats
      * for each ancestor up to the top. An owner sharing both a folder and its parent is raised
      * twice, once per level.
      */
     private void updateAccHeaderFolder(Long folderId){
         
         List<SharedFolder> loadSharedFolder = sharingService.loadSharedFolder(folderId);
         Folder find = em.find(Folder.class, folderId);
         for(SharedFolder fl : loadSharedFolder){
           updateAccHeader(fl.getOwnerUser().getId());
         }        
         
         if(find.getParentFolder()!=null){
             find = find.getParentFolder();
             updateAccHeaderFolder(find.getId());
         }
         
     }
     
      /**
       * If the file has share entries of its own, only those owners are raised; otherwise the
       * update falls back to the share chain of the file's folder.
       */
      private void updateAccHeaderFile(Long fileId){
         
         boolean findS = false;
         List<SharedFile> loadSharedFile = sharingService.loadSharedFile(fileId);
         File find = em.find(File.class, fileId);
         for(SharedFile fl : loadSharedFile){
              findS = true;
           updateAccHeader(fl.getOwnerUser().getId());
         }        
         
         if(!findS){
         updateAccHeaderFolder(find.getFolderId().getId());
         }
 
      }
    
    
    
    

}
