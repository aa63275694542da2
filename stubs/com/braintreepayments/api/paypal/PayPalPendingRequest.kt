// Stand-in for the Braintree v5 payments SDK's PayPal pending request (com.braintreepayments.api.paypal.PayPalPendingRequest; v5 is not served by any registry here).
package com.braintreepayments.api.paypal

sealed class PayPalPendingRequest {
    /** A browser flow in progress (never made by the stand-in launcher). */
    class Started(val pendingRequestString: String) : PayPalPendingRequest()

    class Failure(val error: Exception) : PayPalPendingRequest()
}
