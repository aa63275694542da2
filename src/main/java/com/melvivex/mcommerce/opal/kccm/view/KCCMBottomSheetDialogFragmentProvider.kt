/*
 * Wraps one fragment as a function that returns it on every call.
 */
package com.melvivex.mcommerce.opal.kccm.view

import androidx.fragment.app.Fragment

internal class KCCMBottomSheetDialogFragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke() = fragment
}
