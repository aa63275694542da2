// Stand-in for the Braintree v5 payments SDK's PayPal tokenize result (com.braintreepayments.api.paypal.PayPalResult; v5 is not served by any registry here).
package com.braintreepayments.api.paypal

sealed class PayPalResult {
    class Success(val nonce: PayPalAccountNonce) : PayPalResult()

    class Failure(val error: Exception) : PayPalResult()

    object Cancel : PayPalResult()
}
