/*
 * Adapts a sharing service for display in a table of shares. loadData fetches the shares of one
 * folder or file by node id and copies each share's id, shared date, rights and user into a
 * SharedNodeData row; add and remove pass straight through to the service. In every public method
 * the isFolder flag picks the folder or the file operation. The service is looked up once, when an
 * instance is created.
 */
package syriRio;

import SessionBeans.Sharing.SharingService;

import entities.SharedFile;
import entities.SharedFolder;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class SharedTableModel {
    
    /**
     * Set during construction, so if the lookup fails no instance is created and every method can
     * use the service directly.
     */
    SharingService sharingService = lookupSharingServiceBean();
    
    public List<SharedNodeData> loadData(Long nodeId, boolean isFolder) {
        List<SharedNodeData> result = null;
        // The flag must match the kind of node that nodeId names, because the folder and file
        // calls are separate service operations.
        if(isFolder) {
            List<SharedFolder> sharedFolders = sharingService.loadSharedFolder(nodeId);
            result = buildFolderInfo(sharedFolders);
        } else {
            List<SharedFile> sharedFiles = sharingService.loadSharedFile(nodeId);
            result = buildFileInfo(sharedFiles);
        }        
        return result;
    }
    
    public void remove(Long sharedEntityId, boolean isFolder) {
        if(isFolder) {
            sharingService.removeSharedFolder(sharedEntityId);
        } else {
            sharingService.removeSharedFile(sharedEntityId);
        }
    }
    
    
    /**
     * Builds one row per share, in the order the service returned them, so an empty list gives an
     * empty table.
     */
    private List<SharedNodeData> buildFileInfo(List<SharedFile> data) {
        List<SharedNodeData> result = new ArrayList<>();
        
        for(SharedFile sharedFile : data) {
                SharedNodeData sh = new SharedNodeData();
                sh.setId(sharedFile.getId());
                sh.setAssigned(sharedFile.getSharedDate());
                sh.setRights(sharedFile.getRights());
                sh.setUser(sharedFile.getSharedUser());
                result.add(sh);    
                
            }
        
        return result;
    }

    /**
     * Same mapping as buildFileInfo, but for folder shares.
     */
    private List<SharedNodeData> buildFolderInfo(List<SharedFolder> data) {
        List<SharedNodeData> result = new ArrayList<>();
        
        for(SharedFolder sharedFolder : data) {
                SharedNodeData sh = new SharedNodeData();
                sh.setId(sharedFolder.getId());
                sh.setAssigned(sharedFolder.getSharedDate());
                sh.setRights(sharedFolder.getRights());
                sh.setUser(sharedFolder.getSharedUser());
                result.add(sh);    
                
            }
        
        return result;
    } 

    /**
     * The service expects owner, shared user, node, rights, which differs from this method's
     * parameter order, so the arguments are rearranged here.
     */
    public void add(Long nodeId, boolean isFolder, Long ownerUserId, Long sharedUserId, Long rightsId) {
        if(isFolder)
            sharingService.saveSharedFolder(ownerUserId, sharedUserId, nodeId, rightsId);
        else
            sharingService.saveSharedFile(ownerUserId, sharedUserId, nodeId, rightsId);            
    }
    
    private SharingService lookupSharingServiceBean() {
        try {
            Context c = new InitialContext();
            // The lookup uses a global JNDI name that includes both the bean name and its
            // interface.
            return (SharingService) c.lookup("java:global/tCloudEE/tCloudEE-ejb/SharingService!SessionBeans.Sharing.SharingService");
        } catch (NamingException ne) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, "exception caught", ne);
            // Wrapped in an unchecked exception so that the field initializer can propagate the
            // failure.
            throw new RuntimeException(ne);
        }
    }
}
