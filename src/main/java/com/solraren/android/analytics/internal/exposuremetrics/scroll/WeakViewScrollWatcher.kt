/*
 * Base for scroll watchers that hold their view only through a WeakReference, so the watcher does
 * not keep the view alive. Every view access, including notification, goes through withView.
 */
package com.solraren.android.analytics.internal.exposuremetrics.scroll

import android.view.View
import com.solraren.android.core.communication.analytics.exposuremetrics.scroll.ScrollWatcher
import com.solraren.android.core.utils.Debouncer
import java.lang.ref.WeakReference

internal abstract class WeakViewScrollWatcher(
    view: View,
    debouncer: Debouncer
) : ScrollWatcher(debouncer) {
    private val viewRef: WeakReference<View> = WeakReference(view)

    final override fun notifyScrollListener() {
        withView {
            super.notifyScrollListener()
        }
    }

    /**
     * Returns null without calling body once the view has been collected.
     */
    fun <T> withView(body: (View) -> T): T? = viewRef.get()?.let { body(it) }
}
