/*
 * Casts an untyped producer's result to ViewModelStoreOwner, failing at invoke on null or a
 * mismatch.
 */
package com.melvivex.mcommerce.opal.kccm.view

import androidx.lifecycle.ViewModelStoreOwner

internal class KCCMBottomSheetDialogOwnerProducer(private val producer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke() = producer() as ViewModelStoreOwner
}
