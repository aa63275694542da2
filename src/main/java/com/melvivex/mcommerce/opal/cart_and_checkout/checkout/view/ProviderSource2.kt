/*
 * Provides the factory that builds ViewModels, picked each time this function object is called
 * instead of fixed when it is built.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ProviderSource2(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    // The owner's default factory if it has one, else the fragment's.
    override fun invoke(): ViewModelProvider.Factory {
        // Accessing ownerDelegate.value can trigger the owner's lazy initialization; if the owner
        // lacks HasDefaultViewModelProviderFactory, the safe cast yields null and the fragment's
        // own default factory is used.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?:fragment.defaultViewModelProviderFactory
    }
}
