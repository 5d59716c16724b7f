/*
 * Creates, updates and deletes stored files, keeping each file's content in a separate FileBlob
 * row that the file refers to by id, and records every change through FileChangeLogService with
 * the acting user's id. Overloads that take an id look the entity up with the EntityManager and
 * hand it to the overload that takes the entity, so each operation's work sits in one method. A
 * new file starts at version 0 and each content update raises the version by one. loadFileSize
 * asks the database for the blob length instead of loading the content.
 */
package SessionBeans.entites;

import SessionBeans.actions.OperationTypeEnum;
import SessionBeans.logs.FileChangeLogService;

import entities.File;
import entities.FileBlob;
import entities.Folder;

import java.math.BigDecimal;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
@LocalBean
public class FileService {

    @EJB
    private FileChangeLogService fileChangeLogService;
    @PersistenceContext(unitName="tCloudEE-ejbPU")
    private EntityManager em;
    
    public File newFile(Long userId, String name, byte[] value, Long parentFolderId) {

        Folder parentFolder = em.find(Folder.class, parentFolderId);
        return newFile(userId, name, value, parentFolder);
        
    }
    
    
    public File newFile(Long userId, String name, byte[] value, Folder parentFolder) {

        // The blob is merged before the file so that the id read from the merged copy can be
        // stored on the file.
        File newFile = new File(null, name, 0l);
        FileBlob fileBlob =  new FileBlob();
             fileBlob.setValue(value);
             fileBlob = em.merge(fileBlob);
        newFile.setFileBlob(fileBlob.getId());
        newFile.setFolderId(parentFolder);
        newFile = em.merge(newFile);
        // Adding the file to the parent's in-memory list keeps that collection consistent within
        // this persistence context without reloading the folder.
        parentFolder.getFilesList().add(newFile);
        fileChangeLogService.addLogRow(userId, newFile, OperationTypeEnum.NEW);
        // Flushing writes the inserts now, so the returned file reflects its database state before
        // callers such as FilesTableSessionBean read its id.
        em.flush();
        return newFile;
        
    }
    
    
       public void updateFile(Long userId, Long fileId, byte[] value, String name) {
           
           File find = em.find(File.class, fileId);
           find.setFileName(name);
           updateFile(userId, find, value);
     
    }    
       
        public void updateFile(Long userId, File file, byte[] value, String name) {
           
           file.setFileName(name);           
           updateFile(userId, file, value);
     
    }    
       
        public void updateFile(Long userId, Long fileId, byte[] value) {
            File find = em.find(File.class, fileId);
            updateFile(userId, find, value);
        }
       
    /**
     * Replaces the blob content and raises the version, for example from 3 to 4; the file's name
     * and blob id are not changed here.
     */
    public void updateFile(Long userId, File file, byte[] value) {
        
       FileBlob find = em.find(FileBlob.class, file.getFileBlobId());
       find.setValue(value);
       em.merge(find);
       file.setVersion(file.getVersion()+1l);
       em.persist(file);
       fileChangeLogService.addLogRow(userId, file, OperationTypeEnum.UPDATE);
     
    }
    
     public void deleteFile(Long userId, Long fileId){
      File find = em.find(File.class, fileId);
      deleteFile(userId, find);
     }
    
    
     /**
      * The file is taken out of its folder's list and unlinked before removal so the folder's
      * collection no longer holds it; the log row is built afterwards from the file's in-memory
      * name and id.
      */
     public void deleteFile(Long userId, File file){
        
       FileBlob findFileBlob = em.find(FileBlob.class, file.getFileBlobId());      
        file.getFolderId().getFilesList().remove(file);
        file.setFolderId(null);
        em.remove(file);
       em.remove(findFileBlob);
       fileChangeLogService.addLogRow(userId, file, OperationTypeEnum.DELETE);
     }    
       
    /**
     * Returns the blob length in bytes through a native dbms_lob.getlength query; the numeric
     * result arrives as BigDecimal and is narrowed to long.
     */
    public Long loadFileSize(File file){
      String dotaz = "select dbms_lob.getlength(value) as bytes from file_blob where id = '"+file.getFileBlobId()+"'";
      System.out.println(dotaz);
       Query createNativeQuery = em.createNativeQuery(dotaz);
       BigDecimal bytes = (BigDecimal) createNativeQuery.getSingleResult();
       return  bytes.longValue();
        
    }
    

}
