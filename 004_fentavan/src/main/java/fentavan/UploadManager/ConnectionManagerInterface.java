/*
 * Contract for server sync: upload a tree's changes, ask whether the account changed, download
 * actions for a tree, and log in, with failures raised as ConnectionException.
 */
package fentavan.UploadManager;

import api.Beans.UserLogin;
import api.action.ActionPackageClient;
import api.exception.TCloudAplicationException;

import fentavan.fileSystem.FileNode;

public interface ConnectionManagerInterface {
    
    public boolean uploadChange(FileNode root) throws ConnectionException, TCloudAplicationException;

    public boolean isUpdate() throws ConnectionException;

    public ActionPackageClient downloadChange(FileNode root) throws ConnectionException;
    
    public UserLogin login(String userName, String password) throws ConnectionException;
}
