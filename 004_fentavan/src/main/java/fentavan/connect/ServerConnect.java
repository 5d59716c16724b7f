package fentavan.connect;

import api.Beans.UserLogin;
import api.SessionBeans.TCloudServiceRemote;
import api.action.ActionPackageClient;
import api.action.ActionPackageServer;
import api.exception.TCloudAplicationException;
import api.localModel.LocalFileStatus;

import java.io.IOException;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ServerConnect {
    
    /**
     * Every public method calls this, so each request does a fresh JNDI lookup of "Service" and
     * nothing is cached; the context is closed once the bean is looked up. A name that cannot be
     * resolved fails with NamingException before any remote call is made.
     */
    private TCloudServiceRemote createConnect() throws NamingException{
        InitialContext ctx = new InitialContext();
        TCloudServiceRemote service = (TCloudServiceRemote) ctx
                .lookup("Service");
        ctx.close();
        return service;
    }

     /**
      * Sends the packaged local changes to the server. If this call throws, the caller must not
      * treat the local tree as uploaded.
      */
     public void uploadChanges(ActionPackageServer actionPackage) throws NamingException, TCloudAplicationException, IOException{
         createConnect().uploadChanges(actionPackage);
     }
     
     public boolean isUpdate(Long userId, int accHeaderVersion) throws NamingException, IOException{
         return createConnect().isUpdate(userId, accHeaderVersion);
     }
     
     public ActionPackageClient downloadUpdateActions(LocalFileStatus localStatus) throws NamingException, IOException{
         return createConnect().downloadUpdateActions(localStatus);
     }

    public UserLogin login(String userName, String password) throws Exception, NamingException, IOException {
        return createConnect().loginUser(userName, password);
    }
}
