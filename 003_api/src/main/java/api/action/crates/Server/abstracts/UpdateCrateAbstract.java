/*
 * Adds a name and version to the inherited path; both stay null and zero unless a subclass sets
 * them.
 */
package api.action.crates.Server.abstracts;

public abstract class UpdateCrateAbstract extends CrateAbstract {

	protected String name;
	protected int version;

	public String getName() {
		return name;
	}

	public int getVersion() {
		return version;
	}


	
}
