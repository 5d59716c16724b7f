/*
 * Server-package action typed UPDATE_FOLDER, carrying an UpdateFolderCrate with the path, a new
 * name or null, and the version.
 */
package api.action.actionImplementations.server;

import api.action.ActionAbstract;
import api.action.ActionTypeEnum;
import api.action.crates.Server.UpdateFolderCrate;

public class UpdateFolderAction extends ActionAbstract<UpdateFolderCrate> {

	public UpdateFolderAction(UpdateFolderCrate crate) {
		super(ActionTypeEnum.UPDATE_FOLDER, crate);
	}
}
