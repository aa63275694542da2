// Stand-in for the Braintree v5 payments SDK's Venmo client (com.braintreepayments.api.venmo.VenmoClient; v5 is not served by any registry here): no Venmo flow is started and nothing is sent anywhere; every request answers Failure.
package com.braintreepayments.api.venmo

import android.content.Context
import android.net.Uri

class VenmoClient(
    context: Context,
    private val authorization: String,
    private val appLinkReturnUrl: Uri,
    private val deepLinkFallbackUrlScheme: String
) {
    /** No app switch can be prepared here: answers Failure. */
    fun createPaymentAuthRequest(context: Context, request: VenmoRequest, callback: (VenmoPaymentAuthRequest) -> Unit) {
        callback(VenmoPaymentAuthRequest.Failure(UnsupportedOperationException("Venmo is not available")))
    }

    /** Nothing to tokenize without a Venmo flow: answers Failure. */
    fun tokenize(paymentAuthResult: VenmoPaymentAuthResult.Success, callback: (VenmoResult) -> Unit) {
        callback(VenmoResult.Failure(UnsupportedOperationException("Venmo is not available")))
    }
}
