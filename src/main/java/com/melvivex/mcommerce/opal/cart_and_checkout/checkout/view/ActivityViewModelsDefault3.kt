/*
 * Supplies the hosting activity's default factory for building activity-scoped view models.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelsDefault3(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The fragment must be attached here, since requireActivity throws otherwise.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
