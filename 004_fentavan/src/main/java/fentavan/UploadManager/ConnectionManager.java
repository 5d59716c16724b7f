/*
 * Syncs a local file tree with the server through one ServerConnect instance. Upload turns the
 * tree into an action package and sends it only if the package holds at least one action. The
 * update check and login pass stored settings or credentials straight through. Each caught failure
 * is logged as severe and rethrown as ConnectionException, so callers handle one checked type.
 */
package fentavan.UploadManager;

import api.Beans.UserLogin;
import api.action.ActionPackageClient;
import api.action.ActionPackageServer;
import api.exception.TCloudAplicationException;
import api.localModel.LocalFileStatus;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

import fentavan.actionManager.ActionBuilder;
import fentavan.connect.ServerConnect;
import fentavan.contex.Context;
import fentavan.fileSystem.FileNode;

public class ConnectionManager implements ConnectionManagerInterface {

    /**
     * One connection helper, created with the manager and used by all four calls.
     */
    private ServerConnect serverConnect;

    public ConnectionManager() {
        serverConnect = new ServerConnect();
    }

    @Override
    public boolean uploadChange(FileNode root) throws ConnectionException, TCloudAplicationException {
        // The package holds the actions for the whole tree, plus the account header version and
        // user id from the shared settings.
        ActionPackageServer generateActions = new ActionBuilder(root).generateActions();
        // An empty package is not sent, and false tells the caller there was nothing to upload;
        // true means the send returned without error.
        if (generateActions.getActions().size() > 0) {
            try {
                serverConnect.uploadChanges(generateActions);
            } catch (NamingException | IOException | TCloudAplicationException ex) {
                Logger.getLogger(ConnectionManager.class.getName()).log(Level.SEVERE, null, ex);
                throw new ConnectionException(ex);

            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isUpdate() throws ConnectionException {
        try {
            // The header version is read from settings, where ActionExecutor stores it after
            // applying a downloaded package.
            Long userId = Context.getInstance().getApplicationSettings().getUserId();
            int accHeaderVetsion = Context.getInstance().getApplicationSettings().getAccHeaderVetsion();
            return serverConnect.isUpdate(userId, accHeaderVetsion);
        } catch (NamingException | IOException ex) {
            Logger.getLogger(ConnectionManager.class.getName()).log(Level.SEVERE, null, ex);
            throw new ConnectionException(ex);
        }
    }

    @Override
    public ActionPackageClient downloadChange(FileNode root) throws ConnectionException {
        // The whole local tree is sent as a snapshot of names and versions, tagged with the user
        // id.
        LocalFileStatus build = new LocalFileSystemStatusBuilder().build(root);
        try {
            return serverConnect.downloadUpdateActions(build);
        } catch (NamingException | IOException ex) {
            Logger.getLogger(ConnectionManager.class.getName()).log(Level.SEVERE, null, ex);
            throw new ConnectionException(ex);
        }
    }

    @Override
    public UserLogin login(String userName, String password) throws ConnectionException {
        try {
            return serverConnect.login(userName, password);
        } catch (Exception ex) {
            Logger.getLogger(ConnectionManager.class.getName()).log(Level.SEVERE, null, ex);
            throw new ConnectionException(ex);
        }
    }
}
