/*
 * Gives the lazy owner's ViewModelStore; only the first invocation initializes ownerDelegate, and
 * every later call reads the same owner.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreSource2(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
