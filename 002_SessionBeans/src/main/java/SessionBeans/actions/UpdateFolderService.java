/*
 * Handler registered as UPDATE_FOLDER. It finds the folder at the crate's path, raising code 102
 * when it is absent, and renames it when a name is supplied.
 */
package SessionBeans.actions;

import SessionBeans.entites.FolderService;

import api.action.crates.Server.UpdateFolderCrate;
import api.exception.TCloudAplicationException;

import entities.AccountHeader;
import entities.Folder;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = "UPDATE_FOLDER")
@LocalBean
public class UpdateFolderService implements InvokeActionInterface<UpdateFolderCrate> {

    @EJB
    private FolderService folderService;

    @Override
    public void processAction(UpdateFolderCrate actionData, Long userId, AccountHeader accHeader) throws TCloudAplicationException {
        Folder findedFolder = Utils.findFolder(accHeader.getRootFolder(), actionData.getPath());
        if (findedFolder == null)
            throw new TCloudAplicationException(102, actionData.getPath());
        // Folders carry no content, so a crate without a name changes nothing, though the path
        // must still resolve to avoid code 102.
        if (actionData.getName() != null)
            folderService.updateFolder(userId, findedFolder, actionData.getName());
    }
}
