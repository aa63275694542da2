package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import kotlinx.coroutines.CoroutineScope

/**
 * Runs onSuccess once in the calling coroutine and returns when it finishes.
 */
suspend fun CoroutineScope.refreshTokenSuccess(onSuccess: suspend () -> Unit) {
    onSuccess.invoke()
}
