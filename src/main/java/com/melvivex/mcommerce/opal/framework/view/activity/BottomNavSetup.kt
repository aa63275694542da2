package com.melvivex.mcommerce.opal.framework.view.activity

import android.app.Activity
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference

/**
 * Set-up of the bottom bar's press handling, run once the bar is laid out: a long press on a tab
 * is taken as handled, so it shows no tooltip and does not select the tab (only a tap navigates).
 */
class BottomNavSetup(
    bottomNavigationView: BottomNavigationView?,
    activity: Activity
) : Runnable {

    private val navRef = WeakReference(bottomNavigationView)
    private val activityRef = WeakReference(activity)

    override fun run() {
        val activity = activityRef.get() ?: return
        if (activity.isFinishing) return
        val bottomNav = navRef.get() ?: return
        val menu = bottomNav.menu
        for (index in 0 until menu.size()) {
            bottomNav.findViewById<View>(menu.getItem(index).itemId)?.setOnLongClickListener { true }
        }
    }
}
