// Stand-in for the Braintree v5 payments SDK's PayPal return result (com.braintreepayments.api.paypal.PayPalPaymentAuthResult; v5 is not served by any registry here).
package com.braintreepayments.api.paypal

sealed class PayPalPaymentAuthResult {
    /** A completed browser flow (never made by the stand-in launcher). */
    class Success internal constructor() : PayPalPaymentAuthResult()

    class Failure(val error: Exception) : PayPalPaymentAuthResult()

    object NoResult : PayPalPaymentAuthResult()
}
