/*
 * Server-package action typed NEW_FOLDER, carrying a NewFolderCrate that holds only the new
 * folder's path.
 */
package api.action.actionImplementations.server;

import api.action.ActionAbstract;
import api.action.ActionTypeEnum;
import api.action.crates.Server.NewFolderCrate;

public class NewFolderAction extends ActionAbstract<NewFolderCrate> {

	public NewFolderAction(NewFolderCrate crate) {
		super(ActionTypeEnum.NEW_FOLDER, crate);
	}
}
