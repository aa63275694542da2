/*
 * Forwards each call to ownerProducer, returning whatever owner it yields at that moment without
 * caching.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerLambda62(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
