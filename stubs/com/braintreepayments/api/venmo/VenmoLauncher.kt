// Stand-in for the Braintree v5 payments SDK's Venmo launcher (com.braintreepayments.api.venmo.VenmoLauncher; v5 is not served by any registry here): opens nothing; a launch answers Failure and a return carries no result.
package com.braintreepayments.api.venmo

import android.content.Intent
import androidx.activity.ComponentActivity

class VenmoLauncher {
    /** Opens nothing: answers Failure. */
    fun launch(activity: ComponentActivity, paymentAuthRequest: VenmoPaymentAuthRequest.ReadyToLaunch): VenmoPendingRequest =
        VenmoPendingRequest.Failure(UnsupportedOperationException("Venmo is not available"))

    /** No flow was started, so a return to the app carries no result. */
    fun handleReturnToApp(pendingRequest: VenmoPendingRequest.Started, intent: Intent): VenmoPaymentAuthResult =
        VenmoPaymentAuthResult.NoResult
}
