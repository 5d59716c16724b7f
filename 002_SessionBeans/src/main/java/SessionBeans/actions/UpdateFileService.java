/*
 * Handler registered as UPDATE_FILE. It finds the file at the crate's path, raising code 102 when
 * it is absent, then writes the new content and also renames the file when a name is supplied.
 */
package SessionBeans.actions;

import SessionBeans.entites.FileService;

import api.action.crates.Server.UpdateFileCrate;
import api.exception.TCloudAplicationException;

import entities.AccountHeader;
import entities.File;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = "UPDATE_FILE")
@LocalBean
public class UpdateFileService implements InvokeActionInterface<UpdateFileCrate> {

    @EJB
    private FileService fileService;

    @Override
    public void processAction(UpdateFileCrate actionData, Long userId, AccountHeader accHeader) throws TCloudAplicationException {
        File find = Utils.findFile(accHeader.getRootFolder(), actionData.getPath());
        if (find == null)
            throw new TCloudAplicationException(102, actionData.getPath());
        // A null name selects the two-argument overload, which changes content only and keeps the
        // current file name.
        if (actionData.getName() != null)
            fileService.updateFile(userId, find, actionData.getValue(), actionData.getName());
        else
            fileService.updateFile(userId, find, actionData.getValue());
    }
}
