/*
 * Suspending action that moves the checkout fragment to the confirmation destination and trims the
 * back stack on the way.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.R
import kotlinx.coroutines.CoroutineScope

internal class CheckoutFragmentOnCreateViewLambda(private val fragment: CheckoutFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.findNavController().navigate(
            R.id.cartAndCheckoutConfirmationFragment,
            null,
            NavOptions.Builder().apply {
                // Popping up to the graph inclusively removes the graph's stacked destinations
                // before confirmation is shown.
                setPopUpTo(R.id.navigation_graph, true)
            }.build()
        )
    }
}
