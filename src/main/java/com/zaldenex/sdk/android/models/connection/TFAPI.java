// Stand-in for the fit-recommendation SDK's API entry point: sends nothing anywhere.
package com.zaldenex.sdk.android.models.connection;

import com.zaldenex.sdk.android.exception.TFException;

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

    /**
     * Would ask the service for the fit recommendations of the given styles; nothing is asked here,
     * so the handler hears at once that there are none (a null map, as on a failed request).
     */
    public void getRecommendations(String[] styles, String userId, TFAPICallback.TFAPIRecommendationsHandler handler) throws TFException {
        handler.onRecommendationsSuccess(null);
    }

    /** Would tell the service about a placed order; reports nothing here. */
    public void trackOrder(String orderId, String customerId) {
        // intentionally no network call
    }
}
