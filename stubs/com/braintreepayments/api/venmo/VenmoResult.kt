// Stand-in for the Braintree v5 payments SDK's Venmo tokenize result (com.braintreepayments.api.venmo.VenmoResult; v5 is not served by any registry here).
package com.braintreepayments.api.venmo

sealed class VenmoResult {
    class Success(val nonce: VenmoAccountNonce) : VenmoResult()

    class Failure(val error: Exception) : VenmoResult()

    object Cancel : VenmoResult()
}
