/*
 * Yields the ViewModelStore of the lazily resolved owner, resolving that owner on the first call.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda73(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        ownerDelegate.value.viewModelStore
}
