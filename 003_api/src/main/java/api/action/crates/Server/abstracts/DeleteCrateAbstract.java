package api.action.crates.Server.abstracts;

public abstract class DeleteCrateAbstract extends CrateAbstract{
	/**
	 * Nothing here assigns verison, so it stays zero unless a subclass sets it.
	 */
	protected int verison;

	public int getVerison() {
		return verison;
	}
	
}
