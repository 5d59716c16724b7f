/*
 * Checks incoming actions against the local tree before they run and records their result
 * afterwards; it edits the same root node the manager holds.
 */
package fentavan.fileSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import fentavan.Utils;
import fentavan.actionManager.ActionExecuteEventInterface;
import fentavan.actionManager.ActionTypeClientEnum;

public class FileSystemActionListener implements ActionExecuteEventInterface{
    
    private FileNode rootFile;

    public FileSystemActionListener(FileNode rootFile) {
        this.rootFile = rootFile;
    }

    @Override
    public boolean canExecuteAction(String[] path, long fileVersion, ActionTypeClientEnum actionType) {
        
        // Updates and removals need the exact node with no pending local change, so a node
        // carrying an unuploaded edit is refused.
        if(actionType != ActionTypeClientEnum.NEW){
            FileNode fileNode = FileSystemUtils.findFileNode(path, rootFile);
            // findFileNode falls back to the deepest existing ancestor, so comparing the last
            // segment confirms that the target itself was found; one that was not is refused.
            // Here the comparison ignores case, unlike the lookup.
            if(!fileNode.getName().equalsIgnoreCase(path[path.length-1]) || fileNode.getStatus() != FileStatusEnum.NOMODIFY){
                return false;
            }
        }else{
            // A NEW action is refused when the parent already holds a child of that name, ignoring
            // case.
            FileNode fileNode = FileSystemUtils.findParentNode(path, rootFile);
            for(FileNode child: fileNode.getChilds()){
                if(child.getName().equalsIgnoreCase(path[path.length-1])){
                    return false;
                }
            }
        }
        return true;

    }

    @Override
    public void actionExecuted(String[] path, long fileVersion, ActionTypeClientEnum actionTypeEnum) {
        if(actionTypeEnum == ActionTypeClientEnum.UPDATE){
            FileNode fileNode = FileSystemUtils.findFileNode(path, rootFile);
            // Taking the time from disk lets the watch listener skip the MODIFY event this write
            // causes, since the times will match.
            fileNode.setLastChange(fileNode.getFile().lastModified());
            fileNode.setStatus(FileStatusEnum.NOMODIFY);
            fileNode.setVersion((int)fileVersion);
        }else if(actionTypeEnum == ActionTypeClientEnum.NEW){
            FileNode fileNode = FileSystemUtils.findParentNode(path, rootFile);
            File file = new File(Utils.generatePath(path));
            // The added node starts as NOMODIFY, so the next upload does not send it back.
            FileNode newFileNode = new FileNode(file, FileStatusEnum.NOMODIFY, new Date(file.lastModified()), new ArrayList<FileNode>());
            newFileNode.setVersion((int)fileVersion);
            fileNode.getChilds().add(newFileNode);
        }else{
            // Any other action type removes the node from its parent's children.
            FileSystemUtils.findParentNode(path, rootFile).getChilds().remove(FileSystemUtils.findFileNode(path, rootFile));
        }
    }
    
}
