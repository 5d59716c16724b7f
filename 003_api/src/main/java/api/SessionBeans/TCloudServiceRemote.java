/*
 * Remote EJB contract the desktop client calls: log in, ask isUpdate with a user id and account
 * header version, download actions, and upload local changes.
 */
package api.SessionBeans;

import api.Beans.UserLogin;
import api.action.ActionPackageClient;
import api.action.ActionPackageServer;
import api.exception.TCloudAplicationException;
import api.localModel.LocalFileStatus;

import javax.ejb.Remote;

@Remote
public interface TCloudServiceRemote {

	void uploadChanges(ActionPackageServer actionPackage) throws TCloudAplicationException;

	boolean isUpdate(long userId, int accHeaderVersion);

	ActionPackageClient downloadUpdateActions(LocalFileStatus localStatus);

	UserLogin loginUser(String userName, String password);
}
