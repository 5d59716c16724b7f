/*
 * Checked exception that carries the cause of a failed exchange with the server.
 */
package fentavan.UploadManager;

public class ConnectionException extends Exception {

    public ConnectionException(Throwable cause) {
        super(cause);
    }
    
    
}
