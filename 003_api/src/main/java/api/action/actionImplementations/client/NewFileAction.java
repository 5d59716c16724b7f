/*
 * Client-package action typed NEW_FILE, carrying a NewUpdateFileCrate: path, version, rights and
 * the file's bytes.
 */
package api.action.actionImplementations.client;

import api.action.ActionAbstract;
import api.action.ActionTypeEnum;
import api.action.crates.Client.NewUpdateFileCrate;

public class NewFileAction extends ActionAbstract<NewUpdateFileCrate> {

	public NewFileAction(NewUpdateFileCrate crate) {
		super(ActionTypeEnum.NEW_FILE, crate);
	}
}
