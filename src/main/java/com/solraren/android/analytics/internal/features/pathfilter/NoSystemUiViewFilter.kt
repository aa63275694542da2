package com.solraren.android.analytics.internal.features.pathfilter

import android.view.View
import android.view.ViewGroup
import ui.intercept.TouchFilter

/**
 * Matches AppCompat's ActionBarOverlayLayout.NoSystemUiLayoutFlagView, when that class is available.
 */
class NoSystemUiViewFilter : TouchFilter {

    override fun shouldIntercept(thisView: View, withThisParent: ViewGroup): Boolean =
        noSystemUiViewClass?.isInstance(thisView) == true

    companion object {
        /**
         * Resolved once on first use. When the class is missing this stays null, so
         * shouldIntercept always returns false.
         */
        private val noSystemUiViewClass: Class<*>? by lazy {
            try {
                Class.forName("androidx.appcompat.widget.ActionBarOverlayLayout\$NoSystemUiLayoutFlagView")
            } catch (e: ClassNotFoundException) {
                // The class is not on the classpath
                null
            }
        }
    }
}
