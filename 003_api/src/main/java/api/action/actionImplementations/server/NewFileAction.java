/*
 * Server-package action typed NEW_FILE; its NewFileCrate holds the path and the file's bytes, with
 * no version.
 */
package api.action.actionImplementations.server;

import api.action.ActionAbstract;
import api.action.ActionTypeEnum;
import api.action.crates.Server.NewFileCrate;

public class NewFileAction extends ActionAbstract<NewFileCrate> {

	public NewFileAction(NewFileCrate crate) {
		super(ActionTypeEnum.NEW_FILE, crate);
	}
}
