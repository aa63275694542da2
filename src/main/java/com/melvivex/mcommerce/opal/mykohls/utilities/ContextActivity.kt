package com.melvivex.mcommerce.opal.mykohls.utilities

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/**
 * The FragmentActivity this context belongs to, found by unwrapping ContextWrappers (as Compose's
 * LocalContext may be); null when the context is not inside one.
 */
fun Context.getActivity(): FragmentActivity? {
    var current: Context? = this
    while (current != null) {
        if (current is FragmentActivity) return current
        current = (current as? ContextWrapper)?.baseContext
    }
    return null
}
