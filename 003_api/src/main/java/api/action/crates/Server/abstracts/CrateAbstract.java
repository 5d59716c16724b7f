/*
 * Serializable base whose subclasses set path; getPath returns that same array, not a copy.
 */
package api.action.crates.Server.abstracts;

import java.io.Serializable;

public abstract class CrateAbstract implements Serializable{
	protected String[] path;

	public String[] getPath() {
		return path;
		
	}
}
