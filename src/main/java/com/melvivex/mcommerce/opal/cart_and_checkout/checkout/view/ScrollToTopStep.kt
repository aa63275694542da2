/*
 * Instantly sets the given scroll state to offset 0, without animating.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.foundation.ScrollState

internal class ScrollToTopStep(
    private val scrollState: ScrollState
) {
    suspend fun scrollToTop() {
        scrollState.scrollTo(0)
    }
}
