// Stand-in for the Braintree v5 payments SDK's PayPal client (com.braintreepayments.api.paypal.PayPalClient; v5 is not served by any registry here): no PayPal flow is started and nothing is sent anywhere; every request answers Failure.
package com.braintreepayments.api.paypal

import android.content.Context
import android.net.Uri

class PayPalClient(
    context: Context,
    private val authorization: String,
    private val appLinkReturnUrl: Uri,
    private val deepLinkFallbackUrlScheme: String
) {
    /** No browser flow can be prepared here: answers Failure. */
    fun createPaymentAuthRequest(context: Context, payPalRequest: PayPalVaultRequest, callback: (PayPalPaymentAuthRequest) -> Unit) {
        callback(PayPalPaymentAuthRequest.Failure(UnsupportedOperationException("PayPal is not available")))
    }

    /** Nothing to tokenize without a PayPal flow: answers Failure. */
    fun tokenize(paymentAuthResult: PayPalPaymentAuthResult.Success, callback: (PayPalResult) -> Unit) {
        callback(PayPalResult.Failure(UnsupportedOperationException("PayPal is not available")))
    }
}
