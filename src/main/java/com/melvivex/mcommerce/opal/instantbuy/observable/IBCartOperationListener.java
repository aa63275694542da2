/*
 * Callback pair reporting a cart operation's outcome, with an Error only on failure.
 */
package com.melvivex.mcommerce.opal.instantbuy.observable;

public interface IBCartOperationListener {
    void onCartOperationFailure(com.melvivex.mcommerce.opal.helper.error.Error error);

    void onCartOperationSuccess();
}
