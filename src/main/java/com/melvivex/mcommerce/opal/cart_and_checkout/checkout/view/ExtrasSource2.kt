/*
 * Supplies the CreationExtras used to create a ViewModel, resolving them on every invocation
 * instead of capturing them up front.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasSource2(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    // Producer's extras first, then the owner's default extras, else empty extras.
    override fun invoke(): CreationExtras {
        // The owner branch runs only when extrasProducer itself is null, since its result type is
        // non-null; accessing ownerDelegate.value can trigger the lazy owner's initialization.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
