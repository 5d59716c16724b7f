/*
 * Contract for action handlers: apply one typed crate to a user's account, or throw.
 */
package SessionBeans.actions;

import api.exception.TCloudAplicationException;

import entities.AccountHeader;

public interface InvokeActionInterface<V> {
    void processAction(V actionData, Long userId, AccountHeader accHeader) throws TCloudAplicationException;
}
