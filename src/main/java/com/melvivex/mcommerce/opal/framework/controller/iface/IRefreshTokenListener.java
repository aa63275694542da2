/*
 * Callbacks for success, failure with the app's Error type, or a wallet error string.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IRefreshTokenListener {
    void onRefreshTokenSuccess();

    void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error error);

    void onWalletError(String error);
}
