/*
 * Returns the lazy owner's ViewModelStore, resolving the owner on the first call rather than at
 * construction.
 */
package com.melvivex.mcommerce.opal.kccm.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class KCCMBottomSheetDialogStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
