/*
 * Smoothly scrolls the given scroll state to offset 0, suspending until the animation finishes.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.foundation.ScrollState

internal class AnimatedScrollToTop(
    private val scrollState: ScrollState
) {
    suspend fun scrollToTop() {
        scrollState.animateScrollTo(0)
    }
}
