/*
 * Replaces the cached cart with the given encrypted string.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.Utils

class SaveEncryptedCachedCartAction (
    private val encryptedCart: String
) {
    suspend fun save() {
        // The old cached cart is cleared before the new one is written.
        Utils.clearCachedCart()
        Utils.saveCachedCart(encryptedCart)
    }
}
