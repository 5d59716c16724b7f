/*
 * Client-package action typed UPDATE_FOLDER; like NewFolderAction it carries a
 * NewUpdateFolderCrate, so the type alone distinguishes them.
 */
package api.action.actionImplementations.client;

import api.action.ActionAbstract;
import api.action.ActionTypeEnum;
import api.action.crates.Client.NewUpdateFolderCrate;

public class UpdateFolderAction extends ActionAbstract<NewUpdateFolderCrate> {

	public UpdateFolderAction(NewUpdateFolderCrate crate) {
		super(ActionTypeEnum.UPDATE_FOLDER, crate);
	}
}
