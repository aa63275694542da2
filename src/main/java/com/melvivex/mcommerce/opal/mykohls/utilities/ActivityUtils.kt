package com.melvivex.mcommerce.opal.mykohls.utilities

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/**
 * Finds the activity that hosts a Compose or view context, following the wrappers' base contexts.
 * Each lookup gives null when no activity is behind the context.
 */
object ActivityUtils {

    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current != null) {
            if (current is Activity) return current
            val base = (current as? ContextWrapper)?.baseContext
            if (base === current) return null
            current = base
        }
        return null
    }

    /** Same lookup as [findActivity]. */
    @JvmStatic
    fun getActivity(context: Context?): Activity? = findActivity(context)

    /** The hosting activity when it is a FragmentActivity, for fragment navigation. */
    @JvmStatic
    fun findFragmentActivity(context: Context?): FragmentActivity? = findActivity(context) as? FragmentActivity
}

/** The activity behind this context, as [ActivityUtils.findActivity] finds it. */
fun android.content.Context.findActivity(): Activity? = ActivityUtils.findActivity(this)
