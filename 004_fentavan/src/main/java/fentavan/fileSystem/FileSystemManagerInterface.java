/*
 * Contract the sync code uses to reach the tracked tree, its watch and action listeners, change
 * observers, the dirty flag and the reset after an upload.
 */
package fentavan.fileSystem;

import fentavan.actionManager.ActionExecuteEventInterface;
import fentavan.watchService.WatchServiceEventInterface;

public interface FileSystemManagerInterface {
    
    WatchServiceEventInterface getObserver();
    
    void uploadedChangesSuccsessFul();
    
    FileNode getRootFolder();
    
    void addDataChangeListener(FileSystemStatusDataChangeLintenerInterface listener);
    
    void removeDataChangeListener(FileSystemStatusDataChangeLintenerInterface listener);
    
    boolean isUpdate();
    
    void setUpdate();
    
    ActionExecuteEventInterface getActionListener();
    
}
