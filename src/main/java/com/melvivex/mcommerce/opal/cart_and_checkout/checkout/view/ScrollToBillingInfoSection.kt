/*
 * Animates scrolling to the billing-info offset read from a shared float reference at call time;
 * toInt truncates, so 412.9 gives 412.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.foundation.ScrollState

import kotlin.jvm.internal.Ref

internal class ScrollToBillingInfoSection(
    private val scrollState: ScrollState,
    private val billingInfoContentLocation: Ref.FloatRef
) {
    suspend fun scrollToBillingInfo() {
        scrollState.animateScrollTo(billingInfoContentLocation.element.toInt())
    }
}
