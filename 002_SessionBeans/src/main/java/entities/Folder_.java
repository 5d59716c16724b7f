/*
 * JPA static metamodel for Folder, which forms a tree through parentFolder and its child lists.
 */
package entities;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Folder.class)
public class Folder_ {

	public static volatile SingularAttribute<Folder, Long> id;
	public static volatile SingularAttribute<Folder, Folder> parentFolder;
	public static volatile SingularAttribute<Folder, String> name;
	/**
	 * ListAttribute marks both child collections as lists, which Criteria joins use to reach
	 * subfolders and files.
	 */
	public static volatile ListAttribute<Folder, Folder> folderList;
	public static volatile ListAttribute<Folder, File> filesList;
	public static volatile SingularAttribute<Folder, Long> version;

}
