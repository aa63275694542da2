/*
 * Animates scrolling to the payment offset held in a shared float reference, read when called and
 * truncated, so 300.7 gives 300.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.foundation.ScrollState

import kotlin.jvm.internal.Ref

internal class ScrollToPaymentSection(
    private val scrollState: ScrollState,
    private val paymentContentLocation: Ref.FloatRef
) {
    suspend fun scrollToPayment() {
        scrollState.animateScrollTo(paymentContentLocation.element.toInt())
    }
}
