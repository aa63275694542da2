// Stand-in for the fit-recommendation SDK's API entry point: sends nothing anywhere.
package com.zaldenex.sdk.android.models.connection;

/**
 * Entry point of the fit-recommendation service. In this build order tracking reports nothing.
 */
public class TFAPI {

    /** Which service host requests go to; any environment other than Development or Staging uses the plain host. */
    public enum TFAPIEnvironment {
        Development,
        Staging,
        Production
    }

    /** Would tell the service about a placed order; reports nothing here. */
    public void trackOrder(String orderId, String customerId) {
        // intentionally no network call
    }
}
