package api.exception;

import javax.ejb.ApplicationException;

/**
 * 
 * questa classe rappresenta un errore dell'applicazione,
 * con il relativo codice d'errore e l'eventuale percorso coinvolto
 * Thrown from a bean, it rolls the transaction back, so a refused package leaves nothing half-done.
 */
@ApplicationException(rollback = true)
public class TCloudAplicationException extends Exception {
	
	protected int ErrorCode;
	protected String[] path;
	
	/**
	 * No cause is recorded here, and the path array is kept by reference.
	 */
	public TCloudAplicationException(int ErrorCode, String[] path) {
		
		this.ErrorCode = ErrorCode;
		this.path = path;
		
	}
	
	/**
	 * This constructor leaves path null, so getPath returns null for errors built from a cause.
	 */
	public TCloudAplicationException(int ErrorCode, Throwable cause){
		super(cause);
		this.ErrorCode = ErrorCode;
		
	}
	
	/**
	 * restituisce il codice d'errore
	 * @return il codice d'errore
	 */
	public int getErrorCode(){
		
		return this.ErrorCode;
	}
	
	public String[] getPath() {
		return path;
	}
	
}
