/*
 * Server-package action typed UPDATE_FILE; its UpdateFileCrate holds path, new name or null,
 * version and bytes.
 */
package api.action.actionImplementations.server;

import api.action.ActionAbstract;
import api.action.ActionTypeEnum;
import api.action.crates.Server.UpdateFileCrate;

public class UpdateFileAction extends ActionAbstract<UpdateFileCrate> {

	public UpdateFileAction(UpdateFileCrate crate) {
		super(ActionTypeEnum.UPDATE_FILE, crate);
	}
}
