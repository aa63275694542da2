// Stand-in for the Braintree v5 payments SDK's PayPal auth request result (com.braintreepayments.api.paypal.PayPalPaymentAuthRequest; v5 is not served by any registry here).
package com.braintreepayments.api.paypal

sealed class PayPalPaymentAuthRequest {
    /** A browser flow ready to open (never made by the stand-in client). */
    class ReadyToLaunch internal constructor() : PayPalPaymentAuthRequest()

    class Failure(val error: Exception) : PayPalPaymentAuthRequest()
}
