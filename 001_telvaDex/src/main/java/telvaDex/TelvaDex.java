/*
 * Adapts FilesTableSessionBean to the table model. Each load or create call sends ids to the
 * session bean, which returns a FolderInfo, and buildFiles turns that into a folder item whose
 * children are the subfolders followed by the files. The session bean is looked up through JNDI
 * when the object is constructed, so each FilesTableBean gets its own reference.
 */
package telvaDex;

import SessionBeans.web.FilesTableSessionBean;
import SessionBeans.web.beans.FileInfo;
import SessionBeans.web.beans.FolderInfo;

import entities.File;
import entities.FileBlob;
import entities.Folder;
import entities.User;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class TelvaDex {

    /**
     * Initialised during construction, so a failed lookup makes constructing TelvaDex throw.
     */
    FilesTableSessionBean filesTableSessionBean = lookupFilesTableSessionBeanBean();

    public TableItemInterface loadFiles(Folder folder, Long userId) {
        return loadFiles(folder.getId(), userId);
    }

    public TableItemInterface loadFiles(Long folderId, Long userId) {
        FolderInfo loadFiles = filesTableSessionBean.loadFiles(folderId, userId);

        return buildFiles(loadFiles);
    }

    /**
     * All subfolders come before all files, each in the order the FolderInfo lists them; two
     * folders and three files give five rows, folders first.
     */
    private TableItemInterface buildFiles(FolderInfo folderInfo) {
        List<TableItemInterface> childs = new ArrayList<>();

        for (FolderInfo childFolder : folderInfo.getFolders()) {
            childs.add(new TableItemFolder2(childFolder));
        }
        for (FileInfo file : folderInfo.getFiles()) {
            childs.add(new TableItemFile(file));
        }

        return new TableItemFolder2(folderInfo, childs);
    }

    public TableItemInterface loadUserFile(User user) {
        FolderInfo loadUserFiles = filesTableSessionBean.loadUserFiles(user.getId());

        return buildFiles(loadUserFiles);
    }

    /**
     * Contents are fetched by the file's blob id only when asked for, as in the table's download
     * action.
     */
    public FileBlob loadFileValue(Long fileBlobId) {
        return filesTableSessionBean.loadFileValue(fileBlobId);
    }

    public FileBlob loadFileValue(File file) {
        return loadFileValue(file.getFileBlobId());
    }

    public TableItemInterface createFolder(User user, Folder parentFolder, String name) {
        FolderInfo createFolder = filesTableSessionBean.createFolder(user.getId(), parentFolder.getId(), name);

        return buildFiles(createFolder);
    }

    public TableItemInterface createFile(User user, Folder parentFolder, String name, byte[] value) {
        FolderInfo folder = filesTableSessionBean.uploadFile(user.getId(), parentFolder.getId(), name, value);

        return buildFiles(folder);
    }

    private FilesTableSessionBean lookupFilesTableSessionBeanBean() {
        try {
            Context c = new InitialContext();
            return (FilesTableSessionBean) c.lookup("java:global/tCloudEE/tCloudEE-ejb/FilesTableSessionBean!SessionBeans.web.FilesTableSessionBean");
        } catch (NamingException ne) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, "exception caught", ne);
            // The naming error is logged and rethrown unchecked.
            throw new RuntimeException(ne);
        }
    }
}
