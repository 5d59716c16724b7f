/*
 * Creates, lists and removes share records that give another user rights on a file or folder. It
 * also builds a synthetic "Shared" folder for the user those records point to. The id-taking save
 * overloads resolve each entity with em.find and hand them to the entity-taking overloads. The
 * view builders query records by shared user and wrap each target in FileInfo or FolderInfo,
 * adding the record's owner and rights, a size from FileService and a last change from the
 * change-log services. In recursive mode a shared folder's rights and owner are copied onto every
 * nested file and folder.
 */
package SessionBeans.Sharing;

import SessionBeans.entites.FileService;
import SessionBeans.logs.FileChangeLogService;
import SessionBeans.logs.FolderChangeLogService;
import SessionBeans.web.beans.FileInfo;
import SessionBeans.web.beans.FolderInfo;
import SessionBeans.web.beans.FolderTypeEnum;
import SessionBeans.web.beans.OwnerUser;

import api.Rights.RightsEnum;

import entities.AccountHeader;
import entities.File;
import entities.Folder;
import entities.FolderChangeLog;
import entities.OperationType;
import entities.Rights;
import entities.SharedFile;
import entities.SharedFolder;
import entities.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.security.PermitAll;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@PermitAll
@Stateless
@LocalBean
public class SharingService {

    @EJB
    private RightsService rightsService;

    @EJB
    private FolderChangeLogService folderChangeLogService;

    @EJB
    private FileChangeLogService fileChangeLogService;

    @EJB
    private FileService fileService;

    @PersistenceContext(unitName = "tCloudEE-ejbPU")
    private EntityManager em;


    /**
     * Any id that matches no row yields null from em.find, and that null goes into the new record
     * without a check.
     */
    public SharedFile saveSharedFile(Long ownerUserId, Long sharedUserId, Long fileId, Long rightsId) {
        User ownerUser = em.find(User.class, ownerUserId);
        User sharedUser = em.find(User.class, sharedUserId);
        File file = em.find(File.class, fileId);
        Rights rights = em.find(Rights.class, rightsId);
        return saveSharedFile(ownerUser, sharedUser, file, rights);
    }

    /**
     * Each call builds a fresh record stamped with the current time, so sharing the same file
     * twice gives two records. merge returns the managed instance, not the object built here, so
     * callers must use the return value.
     */
    public SharedFile saveSharedFile(User ownerUser, User sharedUser, File file, Rights rights) {
        SharedFile sharedFile = new SharedFile();
        sharedFile.setFile(file);
        sharedFile.setOwnerUser(ownerUser);
        sharedFile.setSharedUser(sharedUser);
        sharedFile.setRights(rights);
        sharedFile.setSharedDate(new Date());
        return em.merge(sharedFile);
    }


    /**
     * Resolves ids the same way as the file variant; a null from any lookup is passed on
     * unchecked.
     */
    public SharedFolder saveSharedFolder(Long ownerUserId, Long sharedUserId, Long folderId, Long rightsId) {
        User ownerUser = em.find(User.class, ownerUserId);
        User sharedUser = em.find(User.class, sharedUserId);
        Folder folder = em.find(Folder.class, folderId);
        Rights rights = em.find(Rights.class, rightsId);
        return saveSharedFolder(ownerUser, sharedUser, folder, rights);
    }

    /**
     * Like the file variant, this builds a fresh time-stamped record and returns the managed copy
     * that merge gives back.
     */
    public SharedFolder saveSharedFolder(User ownerUser, User sharedUser, Folder folder, Rights rights) {
        SharedFolder sharedFolder = new SharedFolder();
        sharedFolder.setFolder(folder);
        sharedFolder.setOwnerUser(ownerUser);
        sharedFolder.setSharedUser(sharedUser);
        sharedFolder.setRights(rights);
        sharedFolder.setSharedDate(new Date());
        return em.merge(sharedFolder);
    }


    /**
     * Returns the share records of one file for every shared user; a file with no shares gives an
     * empty list.
     */
    public List<SharedFile> loadSharedFile(Long fileId) {
        TypedQuery<SharedFile> createQuery = em
                .createQuery("Select OBJECT(u) from SharedFile u where u.file.id = " + fileId + "", SharedFile.class);
        return createQuery.getResultList();
    }

    public List<SharedFolder> loadSharedFolder(Long folderId) {
        TypedQuery<SharedFolder> createQuery = em.createQuery(
                "Select OBJECT(u) from SharedFolder u where u.folder.id = " + folderId + "", SharedFolder.class);
        return createQuery.getResultList();
    }


    /**
     * The record is found first because em.remove needs a managed instance rather than an id.
     */
    public void removeSharedFile(Long sharedFileId) {
        SharedFile find = em.find(SharedFile.class, sharedFileId);
        em.remove(find);
    }

    public void removeSharedFolder(Long sharedFolderId) {
        SharedFolder find = em.find(SharedFolder.class, sharedFolderId);
        em.remove(find);
    }

    /**
     * Builds the root of the full Shared view: a folder with id -1 named Shared, given DELETE
     * rights and owned by the requesting user. Its change log is dated at the user's creation. It
     * holds the expanded tree of each folder shared with the user plus each file shared directly.
     */
    public FolderInfo loadSharedAllData(Long userId) {
        // true asks for each shared folder's whole subtree.
        List<FolderInfo> folders = loadSharedFoldersRec(userId, true);
        List<FileInfo> files = loadSharedAllFiles(userId);
        User find = em.find(User.class, userId);
        FolderChangeLog log = new FolderChangeLog(find.getCreated(), "Shared", -1L, new OperationType(1L, "NEW"), userId);
        Folder folder = new Folder(-1L, "Shared", 0L);
        OwnerUser owner = new OwnerUser(userId, find.getName());
        return new FolderInfo(folder, folders, files, log, rightsService.loadRights(RightsEnum.DELETE), owner, FolderTypeEnum.SHARED);
    }

    /**
     * Same as loadSharedAllData, but each shared folder is listed one level deep, without its
     * contents.
     */
    public FolderInfo loadShareData(Long userId) {
        List<FolderInfo> folders = loadSharedFoldersRec(userId, false);
        List<FileInfo> files = loadSharedAllFiles(userId);
        User find = em.find(User.class, userId);
        FolderChangeLog log = new FolderChangeLog(find.getCreated(), "Shared", -1L, new OperationType(1L, "NEW"), userId);
        Folder folder = new Folder(-1L, "Shared", 0L);
        // This places the synthetic folder under the root folder of the user's first account
        // header, so the user must have at least one header.
        folder.setParentFolder(find.getAccountHeaderList().get(0).getRootFolder());
        OwnerUser owner = new OwnerUser(userId, find.getName());
        return new FolderInfo(folder, folders, files, log, rightsService.loadRights(RightsEnum.DELETE), owner, FolderTypeEnum.SHARED);
    }

    /**
     * Only direct file shares appear here; files inside a shared folder come through the folder
     * tree instead. Each entry takes its rights and owner from the record and its size and last
     * change from the file.
     */
    public List<FileInfo> loadSharedAllFiles(Long userId) {
        TypedQuery<SharedFile> createQuery = em.createQuery(
                "Select OBJECT(u) from SharedFile u where u.sharedUser.id = " + userId + "", SharedFile.class);
        List<SharedFile> resultList = createQuery.getResultList();
        List<FileInfo> fileInfos = new ArrayList<>();
        for (SharedFile sharedFile : resultList) {
            OwnerUser owner = new OwnerUser(sharedFile.getOwnerUser().getId(), sharedFile.getOwnerUser().getName());
            fileInfos.add(new FileInfo(sharedFile.getFile(), sharedFile.getRights(), owner, fileService.loadFileSize(sharedFile.getFile()), fileChangeLogService.loadLastChange(sharedFile.getFile())));
        }
        return fileInfos;
    }


    /**
     * With recursive false, each shared folder becomes a single FolderInfo and no file or folder
     * lists are set on it here.
     */
    public List<FolderInfo> loadSharedFoldersRec(Long userId, boolean recursive) {
        TypedQuery<SharedFolder> createQuery = em.createQuery(
                "Select OBJECT(u) from SharedFolder u where u.sharedUser.id = " + userId + "", SharedFolder.class);
        List<SharedFolder> resultList = createQuery.getResultList();
        List<FolderInfo> folderInfos = new ArrayList<>();
        for (SharedFolder sharedFolder : resultList) {
            OwnerUser owner = new OwnerUser(sharedFolder.getOwnerUser().getId(), sharedFolder.getOwnerUser().getName());
            FolderInfo next;

            if (recursive)
                next = loadSharedFolderRec(sharedFolder.getFolder(), sharedFolder.getRights(), owner);
            else
                next = new FolderInfo(sharedFolder.getFolder(), folderChangeLogService.loadLastChange(sharedFolder.getFolder()), FolderTypeEnum.SHARED, owner, sharedFolder.getRights());
            folderInfos.add(next);
        }
        return folderInfos;
    }

    /**
     * Works depth-first: it makes the node for this folder, adds a FileInfo for each file directly
     * inside it, then recurses into each child folder. The shared rights and owner pass unchanged
     * to every level. Recursion depth equals the folder nesting depth.
     */
    private FolderInfo loadSharedFolderRec(Folder folder, Rights rights, OwnerUser owner) {
        FolderInfo result = new FolderInfo(folder, folderChangeLogService.loadLastChange(folder), FolderTypeEnum.SHARED, owner, rights);
        //files
        List<FileInfo> files = new ArrayList<>();
        List<FolderInfo> folders = new ArrayList<>();
        for (File file : folder.getFilesList()) {
            files.add(new FileInfo(file, rights, owner, fileService.loadFileSize(file), fileChangeLogService.loadLastChange(file)));
        }
        result.setFiles(files);
        for (Folder folderChild : folder.getFolderList()) {
            folders.add(loadSharedFolderRec(folderChild, rights, owner));
        }
        result.setFolders(folders);
        return result;
    }
}
