/*
 * Wraps a fragment as a no-argument function that returns that same fragment on every call.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.view

import androidx.fragment.app.Fragment

private class FragmentOwnerProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
