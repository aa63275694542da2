// Stand-in for the Braintree v5 payments SDK's Venmo pending request (com.braintreepayments.api.venmo.VenmoPendingRequest; v5 is not served by any registry here).
package com.braintreepayments.api.venmo

sealed class VenmoPendingRequest {
    /** An app switch in progress (never made by the stand-in launcher). */
    class Started(val pendingRequestString: String) : VenmoPendingRequest()

    class Failure(val error: Exception) : VenmoPendingRequest()
}
