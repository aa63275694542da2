/*
 * Success and failure callbacks for an authentication connection, carrying no data.
 */
package com.melvivex.mcommerce.opal.framework.listener;

public interface AppAuthenticationListener {
    void onAuthConnectionSuccess();
    void onAuthConnectionFailure();
}
