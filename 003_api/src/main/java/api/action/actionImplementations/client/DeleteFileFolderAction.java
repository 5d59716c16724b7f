/*
 * Client-package action for a DeleteFileFolderCrate; it is typed DELETE_FILE whether the crate's
 * path names a file or a folder.
 */
package api.action.actionImplementations.client;

import api.action.ActionAbstract;
import api.action.ActionTypeEnum;
import api.action.crates.Client.DeleteFileFolderCrate;

public class DeleteFileFolderAction extends ActionAbstract<DeleteFileFolderCrate> {

	public DeleteFileFolderAction(DeleteFileFolderCrate crate) {
		super(ActionTypeEnum.DELETE_FILE, crate);
	}
}
