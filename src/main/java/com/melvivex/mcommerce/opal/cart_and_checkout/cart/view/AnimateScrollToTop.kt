/*
 * Animates a scroll state to offset zero and suspends until it finishes.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

import androidx.compose.foundation.ScrollState

suspend fun animateScrollToTop(scrollState: ScrollState) {
    scrollState.animateScrollTo(0)
}
