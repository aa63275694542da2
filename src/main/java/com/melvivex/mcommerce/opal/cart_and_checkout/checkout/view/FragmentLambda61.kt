/*
 * Hands back the captured Fragment unchanged on every call, serving as a producer.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.fragment.app.Fragment

class FragmentLambda61(
    private val `$this_viewModels`: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = `$this_viewModels`
}
