/*
 * Animates scrolling to the shipping-info offset read from a shared float reference at call time;
 * toInt truncates, so 96.8 gives 96.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.foundation.ScrollState

import kotlin.jvm.internal.Ref

internal class ScrollToShippingInfoSection(
    private val scrollState: ScrollState,
    private val shippingInfoContentLocation: Ref.FloatRef
) {
    suspend fun scrollToShippingInfo() {
        scrollState.animateScrollTo(shippingInfoContentLocation.element.toInt())
    }
}
