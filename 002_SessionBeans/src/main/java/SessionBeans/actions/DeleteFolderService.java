/*
 * Handler registered as DELETE_FOLDER. It resolves the crate's path to a folder under the
 * account's root folder and passes that entity to FolderService for deletion by the user.
 */
package SessionBeans.actions;

import SessionBeans.entites.FolderService;

import api.action.crates.Server.DeleteFolderCrate;
import api.exception.TCloudAplicationException;

import entities.AccountHeader;
import entities.Folder;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = "DELETE_FOLDER")
@LocalBean
public class DeleteFolderService implements InvokeActionInterface<DeleteFolderCrate> {

    @EJB
    private FolderService folderService;

    @Override
    public void processAction(DeleteFolderCrate actionData, Long userId, AccountHeader accHeader) throws TCloudAplicationException {
        // Every segment names a folder, matched case-insensitively. A path that does not resolve
        // raises code 103, the same code the file deletion uses.
        Folder findedFolder = Utils.findFolder(accHeader.getRootFolder(), actionData.getPath());
        if (findedFolder == null) throw new TCloudAplicationException(103, actionData.getPath());
        folderService.deleteFolder(userId, findedFolder);
    }
}
