package com.melvivex.mcommerce.opal.framework.view.activity.helper

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.melvivex.mcommerce.opal.R
import java.lang.ref.WeakReference

/**
 * Hands the activity results that the home shell does not handle itself to the screen that asked
 * for them: the fragment shown in the content_detail navigation host (or, when a fragment was put
 * into the container directly, that fragment).
 */
class ActivityResultRouter(activity: FragmentActivity) {

    private val activityRef = WeakReference(activity)

    /**
     * Forwards the result to the fragment on screen. Returns false when there is no such fragment,
     * so the result is dropped.
     */
    @Suppress("DEPRECATION")
    fun routeResult(requestCode: Int, resultCode: Int, data: Intent?, activity: FragmentActivity? = null): Boolean {
        val host = activity ?: activityRef.get() ?: return false
        val target = currentFragment(host) ?: return false
        target.onActivityResult(requestCode, resultCode, data)
        return true
    }

    private fun currentFragment(activity: FragmentActivity): Fragment? {
        val container = activity.supportFragmentManager.findFragmentById(R.id.content_detail) ?: return null
        if (container is NavHostFragment) {
            val childManager = container.childFragmentManager
            return childManager.primaryNavigationFragment ?: childManager.fragments.lastOrNull()
        }
        return container
    }
}
