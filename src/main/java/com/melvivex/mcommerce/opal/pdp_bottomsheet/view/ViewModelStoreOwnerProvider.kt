/*
 * Adapts an owner producer into a Function0 and calls the producer again on every invoke instead
 * of caching its result.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.view

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
