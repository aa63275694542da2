/*
 * Reports scroll changes of a view through its view tree observer's scroll-changed callback and
 * reads the position straight from the view's scrollX and scrollY. The listener is attached from a
 * posted runnable that notifies once right after attaching. Reset cancels that runnable and
 * removes the listener.
 */
package com.solraren.android.analytics.internal.exposuremetrics.scroll

import android.view.View
import android.view.ViewTreeObserver
import com.solraren.android.core.utils.Debouncer

internal class ViewTreeScrollWatcher(
    view: View,
    debouncer: Debouncer
) : WeakViewScrollWatcher(view, debouncer), ViewTreeObserver.OnScrollChangedListener {

    private val attachRunnable = Runnable {
        withView { it.viewTreeObserver.addOnScrollChangedListener(this) }
        notifyScrollListener()
    }

    init {
        // attach from the view's message queue instead of during construction
        view.post(attachRunnable)
    }

    override fun reset() {
        withView {
            // Dropping the pending runnable keeps a reset made before the post runs from attaching
            // the listener later.
            it.removeCallbacks(attachRunnable)
            it.viewTreeObserver.removeOnScrollChangedListener(this)
        }
    }

    override val viewScrollX: Int get() {
        // This falls back to 0 whenever withView yields null instead of a reading.
        return withView(ScrollXReader) ?: 0
    }

    override val viewScrollY: Int get() {
        return withView(ScrollYReader) ?: 0
    }

    override fun onScrollChanged() {
        notifyScrollListener()
    }

    private object ScrollXReader : (View) -> Int {
        override fun invoke(p1: View): Int {
            return p1.scrollX
        }
    }

    private object ScrollYReader : (View) -> Int {
        override fun invoke(p1: View): Int {
            return p1.scrollY
        }
    }
}
