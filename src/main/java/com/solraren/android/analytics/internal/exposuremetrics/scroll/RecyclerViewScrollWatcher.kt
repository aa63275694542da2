/*
 * Tracks a RecyclerView's scroll position by summing the dx/dy deltas its scroll listener reports,
 * and calls notifyScrollListener on every change. The listener is attached from a posted task, and
 * reset removes it.
 */
package com.solraren.android.analytics.internal.exposuremetrics.scroll

import androidx.recyclerview.widget.RecyclerView
import com.solraren.android.core.utils.Debouncer

internal class RecyclerViewScrollWatcher(
    recyclerView: RecyclerView,
    debouncer: Debouncer
) : WeakViewScrollWatcher(recyclerView, debouncer) {
    /**
     * The offsets start at zero when the watcher is created, so they are relative to that point,
     * and scrolling before the listener attaches is not counted. For example, dy of 30 and then
     * -10 gives a viewScrollY of 20.
     */
    private var scrollOffsetX = 0
    private var scrollOffsetY = 0
    private var isReset = false
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrollOffsetX += dx
            scrollOffsetY += dy
            notifyScrollListener()
        }
    }

    init {
        // attach from the view's message queue instead of during construction
        recyclerView.post {
            // If reset ran before this posted task, the flag stops it from attaching a listener
            // that nothing would remove.
            if (isReset) return@post
            recyclerView.addOnScrollListener(onScrollListener)
            notifyScrollListener()
        }
    }

    override fun reset() {
        isReset = true
        withView {
            (it as RecyclerView).removeOnScrollListener(onScrollListener)
        }
    }

    override val viewScrollX: Int get() {
        return scrollOffsetX
    }

    override val viewScrollY: Int get() {
        return scrollOffsetY
    }
}
