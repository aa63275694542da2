// Stand-in for the Braintree v5 payments SDK's PayPal launcher (com.braintreepayments.api.paypal.PayPalLauncher; v5 is not served by any registry here): opens no browser; a launch answers Failure and a return carries no result.
package com.braintreepayments.api.paypal

import android.content.Intent
import androidx.activity.ComponentActivity

class PayPalLauncher {
    /** Opens nothing: answers Failure. */
    fun launch(activity: ComponentActivity, paymentAuthRequest: PayPalPaymentAuthRequest.ReadyToLaunch): PayPalPendingRequest =
        PayPalPendingRequest.Failure(UnsupportedOperationException("PayPal is not available"))

    /** No flow was started, so a return to the app carries no result. */
    fun handleReturnToApp(pendingRequest: PayPalPendingRequest.Started, intent: Intent): PayPalPaymentAuthResult =
        PayPalPaymentAuthResult.NoResult
}
