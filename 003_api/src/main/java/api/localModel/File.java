/*
 * Serializable tree node holding a name, a version and a list of children; the two-argument
 * constructor leaves childs null, so a node built without children reports null rather than an
 * empty list.
 */
package api.localModel;

import java.io.Serializable;
import java.util.List;

public class File implements Serializable {
	
	private String name;
	private int version;
	
	private List<File> childs;

	public File(String name,int version){
		this.name=name;
		this.version=version;
	}
	
	public File(String name,int version,List<File> childs){
		this.name=name;
		this.version=version;
		this.childs=childs;
	}
	
	public List<File> getChilds() {
		return childs;
	}

	public String getName() {
		return name;
	}

	public int getVersion() {
		return version;
	}

	
}
