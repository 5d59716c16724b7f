/*
 * Handler registered as NEW_FOLDER. After refreshing the root folder, it creates a folder at the
 * given path, provided no folder of that name exists there yet and the parent folder resolves.
 */
package SessionBeans.actions;

import SessionBeans.entites.FolderService;

import api.action.crates.Server.NewFolderCrate;
import api.exception.TCloudAplicationException;

import entities.AccountHeader;
import entities.Folder;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(mappedName = "NEW_FOLDER")
@LocalBean
public class NewFolderService implements InvokeActionInterface<NewFolderCrate> {
    @EJB
    private FolderService folderService;

    @PersistenceContext(unitName = "tCloudEE-ejbPU")
    private EntityManager em;

    @Override
    public void processAction(NewFolderCrate actionData, Long userId, AccountHeader accHeader) throws TCloudAplicationException {
        em.refresh(accHeader.getRootFolder());
        // findFolder matches only folder names, so a file with the same name at that location does
        // not block creation. An existing folder raises code 100.
        if (Utils.findFolder(accHeader.getRootFolder(), actionData.getPath()) != null)
            throw new TCloudAplicationException(100, actionData.getPath());
        Folder parentFolder = Utils.findParentFolder(accHeader.getRootFolder(), actionData.getPath());
        if (parentFolder == null)
            throw new TCloudAplicationException(101, actionData.getPath());
        // A parent that does not resolve has already raised code 101; the last path segment
        // becomes the new folder's name.
        folderService.newFolder(userId, Utils.getNameFromPath(actionData.getPath()), parentFolder);
    }
}
