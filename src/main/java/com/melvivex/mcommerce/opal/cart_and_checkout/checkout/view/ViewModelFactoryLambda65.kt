/*
 * Chooses the ViewModelProvider.Factory for a view model, preferring the owner's default factory
 * over the fragment's.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLambda65(
    private val `$this_viewModels`: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Reading ownerDelegate.value forces the lazy owner; an owner without
     * HasDefaultViewModelProviderFactory falls back to the `$this_viewModels` fragment's default
     * factory.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory
        else
            `$this_viewModels`.defaultViewModelProviderFactory
    }
}
