/*
 * Synchronises a user's file tree between client and server through a stateless remote bean.
 * uploadChanges hands each client action to the bean for its type, then raises the account header
 * version and flushes. isUpdate compares that version with the client's. downloadUpdateActions
 * walks the server folder tree against the tree the client reports and builds the actions the
 * client must apply, returned with the current version. Each sync method reads the user's first
 * account header, and loginUser hands credential checks to UserService.
 */
package SessionBeans;

import SessionBeans.actions.DeleteFileService;
import SessionBeans.actions.DeleteFolderService;
import SessionBeans.actions.NewFileService;
import SessionBeans.actions.NewFolderService;
import SessionBeans.actions.UpdateFileService;
import SessionBeans.actions.UpdateFolderService;

import api.Beans.UserLogin;
import api.Rights.RightsEnum;
import api.SessionBeans.TCloudServiceRemote;
import api.action.ActionInterface;
import api.action.ActionPackageClient;
import api.action.ActionPackageServer;
import api.action.actionImplementations.client.DeleteFileFolderAction;
import api.action.actionImplementations.client.NewFileAction;
import api.action.actionImplementations.client.NewFolderAction;
import api.action.actionImplementations.client.UpdateFileAction;
import api.action.actionImplementations.client.UpdateFolderAction;
import api.action.crates.Client.DeleteFileFolderCrate;
import api.action.crates.Client.NewUpdateFileCrate;
import api.action.crates.Client.NewUpdateFolderCrate;
import api.action.crates.Server.DeleteFileCrate;
import api.action.crates.Server.DeleteFolderCrate;
import api.action.crates.Server.NewFileCrate;
import api.action.crates.Server.NewFolderCrate;
import api.action.crates.Server.UpdateFileCrate;
import api.action.crates.Server.UpdateFolderCrate;
import api.exception.TCloudAplicationException;
import api.localModel.File;
import api.localModel.LocalFileStatus;

import entities.AccountHeader;
import entities.FileBlob;
import entities.Folder;
import entities.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;

@Stateless(mappedName = "Service")
public class TCloudService implements TCloudServiceRemote {
	@EJB
	private UserService userSessionBean;
	@EJB
	private DeleteFolderService deleteFolderService;
	@EJB
	private DeleteFileService deleteFileService;
	@EJB
	private UpdateFolderService updateFolderService;
	@EJB
	private UpdateFileService updateFileService;
	@EJB
	private NewFolderService newFolderService;
	@EJB
	private NewFileService newFileService;

	@PersistenceContext(unitName = "tCloudEE-ejbPU")
	private EntityManager em;

	public TCloudService() {
	}

	@Override
	public void uploadChanges(ActionPackageServer actionPackage) throws TCloudAplicationException {
		Long userId = actionPackage.getUserId();
		User user = em.find(User.class, userId);
		// Only the first account header is used; a user with an empty header list makes get(0)
		// throw IndexOutOfBoundsException.
		AccountHeader accHeader = user.getAccountHeaderList().get(0);

		List<ActionInterface> actions = actionPackage.getActions();
		for (ActionInterface a : actions) {
			// Action types with no case here are skipped silently; each cast assumes the crate
			// matches the action type, otherwise a ClassCastException ends the upload.
			switch (a.getActionType()) {
				case NEW_FILE:
					newFileService.processAction((NewFileCrate) a.getActionData(), userId, accHeader);
					break;
				case NEW_FOLDER:
					newFolderService.processAction((NewFolderCrate) a.getActionData(), userId, accHeader);
					break;
				case UPDATE_FILE:
					updateFileService.processAction((UpdateFileCrate) a.getActionData(), userId, accHeader);
					break;
				case UPDATE_FOLDER:
					updateFolderService.processAction((UpdateFolderCrate) a.getActionData(), userId, accHeader);
					break;
				case DELETE_FILE:
					deleteFileService.processAction((DeleteFileCrate) a.getActionData(), userId, accHeader);
					break;
				case DELETE_FOLDER:
					deleteFolderService.processAction((DeleteFolderCrate) a.getActionData(), userId, accHeader);
					break;
			}
		}

		// The version rises once per package, not per action, so a package of three actions moves
		// version 4 to 5; isUpdate and downloadUpdateActions rely on this counter.
		accHeader.setVersion(accHeader.getVersion() + 1);
		em.persist(accHeader);
		try {
			em.flush();
		} catch (PersistenceException e) {
			// Persistence errors may only appear at flush, so they are wrapped here with code 50
			// for the remote caller.
			throw new TCloudAplicationException(50, e);
		}
	}

	@Override
	public boolean isUpdate(long userId, int accHeaderVersion) {
		User find = em.find(User.class, userId);
		AccountHeader accHeader = find.getAccountHeaderList().get(0);
		// Strictly greater: a client at version 5 gets false when the server is at 5 and true when
		// it is at 6.
		if (accHeader.getVersion() > accHeaderVersion) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public ActionPackageClient downloadUpdateActions(LocalFileStatus localStatus) {
		//prepare data server side
		User user = em.find(User.class, localStatus.getUserId());
		Folder rootFolder = user.getAccountHeaderList().get(0).getRootFolder();
		//prepare client file structure
		File remoteRootFile = localStatus.getRootFile();
		// The client's top-level child named shared, in any case, is dropped before comparison, so
		// it yields no delete action.
		removeSharedFolder(remoteRootFile);
		//generate actions to download
		List<ActionInterface> generateActions = generateActions(rootFolder, remoteRootFile, RightsEnum.DELETE);
		// The client receives the current version to send back later to isUpdate.
		return new ActionPackageClient(generateActions, user.getAccountHeaderList().get(0).getVersion());
	}

	private File removeSharedFolder(File remoteRootFile) {
		Iterator<File> iterator = remoteRootFile.getChilds().iterator();
		while (iterator.hasNext()) {
			File file = iterator.next();
			// Only the first match is removed; returning ends the loop.
			if (file.getName().equalsIgnoreCase("shared")) {
				iterator.remove();
				return file;
			}
		}
		return null;
	}

	private List<ActionInterface> generateActions(Folder rootFolder, File remoteRootFile, RightsEnum rights) {
		List<ActionInterface> actions = new ArrayList<>();
		generateActionsRe(remoteRootFile, rootFolder, actions, rights);
		return actions;
	}

	/**
	 * Compares one level: the client children of remoteRootFile against the files and subfolders
	 * of rootFolder, matched by name ignoring case, with files tried before folders. Matches are
	 * removed from both working lists, so what is left is client-only (deleted) or server-only
	 * (created). Matched folders recurse, and server-only folders recurse with a null client node,
	 * so their whole subtree is created.
	 */
	private void generateActionsRe(File remoteRootFile, Folder rootFolder, List<ActionInterface> actions, RightsEnum rights) {
		// Working copies, so that removals never touch the entity collections or the client tree.
		List<File> remoteFileList = new ArrayList<>();
		if (remoteRootFile != null) {
			remoteFileList.addAll(remoteRootFile.getChilds());
		}
		List<Folder> localFolderList = new ArrayList<>();
		localFolderList.addAll(rootFolder.getFolderList());
		List<entities.File> localFileList = new ArrayList<>();
		localFileList.addAll(rootFolder.getFilesList());
		//if server have same file & folder check version, remote to delete from list
		Iterator<File> itRemote = remoteFileList.iterator();
		while (itRemote.hasNext()) {
			boolean find = false;
			File remoteFile = itRemote.next();
			Iterator<entities.File> itLocalFiles = localFileList.iterator();
			while (itLocalFiles.hasNext()) {
				entities.File localFile = itLocalFiles.next();
				if (remoteFile.getName().equalsIgnoreCase(localFile.getFileName())) {
					find = true;
					generateAction(remoteFile, localFile, actions, rights);
					itRemote.remove();
					itLocalFiles.remove();
					break;
				}
			}
			if (find == false) {
				Iterator<Folder> itLocalFolders = localFolderList.iterator();
				while (itLocalFolders.hasNext()) {
					Folder localFolder = itLocalFolders.next();
					if (remoteFile.getName().equalsIgnoreCase(localFolder.getName())) {
						generateAction(remoteFile, localFolder, actions, rights);
						itRemote.remove();
						itLocalFolders.remove();
						generateActionsRe(remoteFile, localFolder, actions, rights);
						break;
					}
				}
			}
		}

		//every client file that does not exist on the server side is deleted
		for (File file : remoteFileList) {
			// The path is the parent folder's path plus the child name: folder path [docs] and
			// client child a.txt give [docs, a.txt], sent with version 0.
			String[] path = generatePath(rootFolder);
			path = Arrays.copyOf(path, path.length + 1);
			path[path.length - 1] = file.getName();
			actions.add(new DeleteFileFolderAction(new DeleteFileFolderCrate(path, 0L)));
		}
		for (entities.File file : localFileList) {
			FileBlob find;
			// The blob is loaded so that the create action carries the file content.
			find = em.find(FileBlob.class, file.getFileBlobId());
			actions.add(new NewFileAction(new NewUpdateFileCrate(generatePath(file), file.getVersion(), RightsEnum.DELETE, find.getValue())));
		}
		for (Folder folder : localFolderList) {
			actions.add(new NewFolderAction(new NewUpdateFolderCrate(generatePath(folder), RightsEnum.DELETE, folder.getVersion())));
			generateActionsRe(null, folder, actions, rights);
		}
	}

	private void generateAction(File remoteFile, entities.File localFile, List<ActionInterface> actions, RightsEnum rights) {
		// Only a strictly newer server version sends an update; equal versions produce no action.
		if (localFile.getVersion() > remoteFile.getVersion()) {
			FileBlob find;
			find = em.find(FileBlob.class, localFile.getFileBlobId());
			actions.add(new UpdateFileAction(new NewUpdateFileCrate(generatePath(localFile), localFile.getVersion(), rights, find.getValue())));
		}
	}

	private void generateAction(File remoteFile, Folder localFolder, List<ActionInterface> actions, RightsEnum rights) {
		if (localFolder.getVersion() > remoteFile.getVersion()) {
			actions.add(new UpdateFolderAction(new NewUpdateFolderCrate(generatePath(localFolder), rights, localFolder.getVersion())));
		}
	}

	private String[] generatePath(entities.File file) {
		// Builds the path of the file's folder, then appends the file name.
		String[] path = generatePath(file.getFolderId());
		path = Arrays.copyOf(path, path.length + 1);
		path[path.length - 1] = file.getFileName();
		return path;
	}

	private String[] generatePath(Folder folder) {
		List<String> path = new ArrayList<>();
		Folder tempFolder = folder;
		// The root folder, which has no parent, maps to an empty path, so its direct children get
		// one-element paths.
		if (tempFolder.getParentFolder() == null) {
			return new String[]{};
		}
		// Walks upward, prepending names, and stops before adding the root: for root/docs/photos
		// the result is [docs, photos].
		do {
			path.add(0, tempFolder.getName());
			tempFolder = tempFolder.getParentFolder();
		} while ((tempFolder != null) && (tempFolder.getParentFolder() != null));
		return path.toArray(new String[0]);
	}

	@Override
	public UserLogin loginUser(String userName, String password) {
		// Two queries run, one to check and one to fetch; null is returned when the credentials do
		// not match.
		if (userSessionBean.tryLogin(userName, password)) {
			User login = userSessionBean.login(userName, password);
			return new UserLogin(login.getName(), login.getId());
		} else {
			return null;
		}
	}
}
