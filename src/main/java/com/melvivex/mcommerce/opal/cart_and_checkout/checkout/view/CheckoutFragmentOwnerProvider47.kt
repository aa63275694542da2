/*
 * Forwards each call to ownerProducer, so every invoke runs the producer again rather than
 * caching.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.lifecycle.ViewModelStoreOwner

class CheckoutFragmentOwnerProvider47(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
