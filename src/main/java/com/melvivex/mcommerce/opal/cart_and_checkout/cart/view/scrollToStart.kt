/*
 * Jumps a scroll state straight to offset zero, without any animation.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

import androidx.compose.foundation.ScrollState

suspend fun scrollToStart(scrollState: ScrollState) {
    scrollState.scrollTo(0)
}
