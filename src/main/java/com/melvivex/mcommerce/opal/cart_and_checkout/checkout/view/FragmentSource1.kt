/*
 * Returns, on each call, the same fragment instance given to the constructor.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.fragment.app.Fragment

class FragmentSource1(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
