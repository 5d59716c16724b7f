/*
 * Server-package action typed DELETE_FOLDER; its DeleteFolderCrate holds the same path and version
 * fields as DeleteFileCrate.
 */
package api.action.actionImplementations.server;

import api.action.ActionAbstract;
import api.action.ActionTypeEnum;
import api.action.crates.Server.DeleteFolderCrate;

public class DeleteFolderAction extends ActionAbstract<DeleteFolderCrate> {

	public DeleteFolderAction(DeleteFolderCrate crate) {
		super(ActionTypeEnum.DELETE_FOLDER, crate);
	}
}
