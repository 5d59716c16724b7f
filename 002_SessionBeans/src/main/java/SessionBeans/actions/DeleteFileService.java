/*
 * Handler registered as DELETE_FILE. It resolves the crate's path from the account's root folder
 * and asks FileService to delete the matched file on behalf of the user.
 */
package SessionBeans.actions;

import SessionBeans.entites.FileService;

import api.action.crates.Server.DeleteFileCrate;
import api.exception.TCloudAplicationException;

import entities.AccountHeader;
import entities.File;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = "DELETE_FILE")
@LocalBean
public class DeleteFileService implements InvokeActionInterface<DeleteFileCrate> {

    @EJB
    private FileService fileService;

    @Override
    public void processAction(DeleteFileCrate actionData, Long userId, AccountHeader accHeader) throws TCloudAplicationException {
        // The last path segment is the file name, matched case-insensitively inside the folder
        // named by the earlier segments; no match raises code 103 with the path.
        File findedFile = Utils.findFile(accHeader.getRootFolder(), actionData.getPath());
        if (findedFile == null) throw new TCloudAplicationException(103, actionData.getPath());
        fileService.deleteFile(userId, findedFile.getId());
    }
}
