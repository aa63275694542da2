/*
 * Picks the CreationExtras used to build a view model, preferring the caller's producer over the
 * owner's defaults.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CheckoutFragmentCreationExtrasProvider54(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The lazy owner is resolved only when no producer is set; an owner lacking a default
        // factory falls back to CreationExtras.Empty.
        return extrasProducer?.invoke()
            ?: ownerDelegate.value.let { owner ->
                when (owner) {
                    is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                    else -> CreationExtras.Empty
                }
            }
    }
}
