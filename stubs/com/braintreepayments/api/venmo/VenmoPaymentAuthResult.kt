// Stand-in for the Braintree v5 payments SDK's Venmo return result (com.braintreepayments.api.venmo.VenmoPaymentAuthResult; v5 is not served by any registry here).
package com.braintreepayments.api.venmo

sealed class VenmoPaymentAuthResult {
    /** A completed app switch (never made by the stand-in launcher). */
    class Success internal constructor() : VenmoPaymentAuthResult()

    class Failure(val error: Exception) : VenmoPaymentAuthResult()

    object NoResult : VenmoPaymentAuthResult()
}
