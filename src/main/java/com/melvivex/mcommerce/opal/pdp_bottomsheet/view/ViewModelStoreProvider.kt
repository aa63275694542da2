/*
 * Returns the view model store of the lazily resolved owner. The first invoke forces the Lazy, and
 * later calls reuse that same owner.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

private class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
