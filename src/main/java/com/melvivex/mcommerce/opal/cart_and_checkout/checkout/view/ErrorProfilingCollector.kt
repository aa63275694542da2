/*
 * Collector that reacts to each emitted signal by logging a debug line and starting the fraud
 * check on the checkout fragment.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import com.melvivex.mcommerce.opal.common.util.AppLogger
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorProfilingCollector(private val fragment: CheckoutFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        AppLogger.logDebug("LexisNexis.TMX", "LexisNexis profiling on error")
        // Runs on every emission; nothing here suppresses repeated signals.
        CheckoutFragment.startFraudCheck(fragment)

    }
}
