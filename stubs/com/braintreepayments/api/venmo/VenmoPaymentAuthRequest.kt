// Stand-in for the Braintree v5 payments SDK's Venmo auth request result (com.braintreepayments.api.venmo.VenmoPaymentAuthRequest; v5 is not served by any registry here).
package com.braintreepayments.api.venmo

sealed class VenmoPaymentAuthRequest {
    /** An app switch ready to open (never made by the stand-in client). */
    class ReadyToLaunch internal constructor() : VenmoPaymentAuthRequest()

    class Failure(val error: Exception) : VenmoPaymentAuthRequest()
}
