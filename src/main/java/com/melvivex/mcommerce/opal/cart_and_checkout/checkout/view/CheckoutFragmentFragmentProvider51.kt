/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.fragment.app.Fragment

class CheckoutFragmentFragmentProvider51(private val thisViewModels: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment = thisViewModels
}
