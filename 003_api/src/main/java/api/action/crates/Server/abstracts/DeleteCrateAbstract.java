package api.action.crates.Server.abstracts;

public abstract class DeleteCrateAbstract extends CrateAbstract{
	/**
	 * Nothing here assigns version, so it stays zero unless a subclass sets it.
	 */
	protected int version;

	public int getVersion() {
		return version;
	}
	
}
