/*
 * Server-package action typed DELETE_FILE, carrying a DeleteFileCrate with the file's path and
 * version.
 */
package api.action.actionImplementations.server;

import api.action.ActionAbstract;
import api.action.ActionTypeEnum;
import api.action.crates.Server.DeleteFileCrate;

public class DeleteFileAction extends ActionAbstract<DeleteFileCrate> {

	public DeleteFileAction(DeleteFileCrate crate) {
		super(ActionTypeEnum.DELETE_FILE, crate);
	}
}
