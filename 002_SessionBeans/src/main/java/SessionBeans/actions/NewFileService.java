/*
 * Handler named NEW_FILE. It creates a file at a path under the account's root folder, but only
 * when no file already exists there and the parent folder exists.
 */
package SessionBeans.actions;

import SessionBeans.entites.FileService;

import api.action.crates.Server.NewFileCrate;
import api.exception.TCloudAplicationException;

import entities.AccountHeader;
import entities.Folder;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(name = "NEW_FILE")
@LocalBean
public class NewFileService implements InvokeActionInterface<NewFileCrate> {
    @EJB
    private FileService fileService;

    @PersistenceContext(unitName = "tCloudEE-ejbPU")
    private EntityManager em;

    @Override
    public void processAction(NewFileCrate actionData, Long userId, AccountHeader accHeader) throws TCloudAplicationException {
        // Refreshing reloads the root folder from the database, so the checks below use current
        // data rather than the state loaded with the account header.
        em.refresh(accHeader.getRootFolder());
        // Code 100 means a file with that name, in any letter case, already exists; code 101 means
        // the parent folder path does not resolve.
        if (Utils.findFile(accHeader.getRootFolder(), actionData.getPath()) != null)
            throw new TCloudAplicationException(100, actionData.getPath());
        Folder parentFolder = Utils.findParentFolder(accHeader.getRootFolder(), actionData.getPath());
        if (parentFolder == null)
            throw new TCloudAplicationException(101, actionData.getPath());
        // The last path segment becomes the file name, and the crate's value is passed along as
        // the file's content.
        fileService.newFile(userId, Utils.getNameFromPath(actionData.getPath()), actionData.getValue(), parentFolder);
    }
}
