/*
 * Client-package action typed NEW_FOLDER, carrying a NewUpdateFolderCrate with path, rights and
 * version but no contents.
 */
package api.action.actionImplementations.client;

import api.action.ActionAbstract;
import api.action.ActionTypeEnum;
import api.action.crates.Client.NewUpdateFolderCrate;

public class NewFolderAction extends ActionAbstract<NewUpdateFolderCrate> {

	public NewFolderAction(NewUpdateFolderCrate crate) {
		super(ActionTypeEnum.NEW_FOLDER, crate);
	}
}
