/*
 * Chooses the ViewModelProvider.Factory for a view model by resolving the lazy owner first.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class CheckoutFragmentViewModelFactory40(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // An owner with its own default factory supplies it; any other owner falls back to the
        // fragment's default factory.
        return when (owner) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
            else -> thisViewModels.defaultViewModelProviderFactory
        }
    }
}
