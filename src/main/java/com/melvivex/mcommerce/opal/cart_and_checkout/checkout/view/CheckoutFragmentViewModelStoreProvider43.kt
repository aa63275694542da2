/*
 * Returns the ViewModelStore of the owner, reading ownerDelegate.value on each call and forcing
 * the owner if not yet resolved.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CheckoutFragmentViewModelStoreProvider43(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
