/*
 * Client-package action typed UPDATE_FILE; it shares NewUpdateFileCrate with NewFileAction, so
 * only the type tells them apart.
 */
package api.action.actionImplementations.client;

import api.action.ActionAbstract;
import api.action.ActionTypeEnum;
import api.action.crates.Client.NewUpdateFileCrate;

public class UpdateFileAction extends ActionAbstract<NewUpdateFileCrate> {

	public UpdateFileAction(NewUpdateFileCrate crate) {
		super(ActionTypeEnum.UPDATE_FILE, crate);
	}
}
