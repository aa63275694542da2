/*
 * Subclasses supply the current scroll offsets of a view, and this code reports changes in them to
 * a three-argument listener through a debouncer. Each check records when scrolling began and when
 * a change was last seen, then queues a debounced callback with x, y and the elapsed time. Setting
 * a listener triggers an immediate check.
 */
package com.solraren.android.core.communication.analytics.exposuremetrics.scroll

import com.solraren.android.core.utils.Debouncer
import function.ThreeArgCallback

internal abstract class ScrollWatcher(private val debouncer: Debouncer) {
    abstract val viewScrollX: Int

    abstract val viewScrollY: Int

    var scrollListener: ThreeArgCallback? = null
        set(value) {
            field = value
            notifyScrollListener()
        }

    var isMain = false
    var heatmapId: String? = null
    private var scrollX = 0
    private var scrollY = 0
    private var scrollStartTime: Long = 0
    private var lastNotifyTime: Long = 0
    open fun reset() {
        scrollStartTime = 0
        lastNotifyTime = 0
    }

    fun wasNotifiedRecently(): Boolean {
        // True within 300 ms of the last detected change. For example, a change seen at 1000 gives
        // true when checked at 1250 and false at 1300. After reset, lastNotifyTime is 0, so this
        // gives false.
        return System.currentTimeMillis() - lastNotifyTime < 300L
    }

    open fun notifyScrollListener() {
        scrollListener?.let {
            if (scrollStartTime == 0L) {
                scrollStartTime = System.currentTimeMillis()
            }
            val newScrollX = viewScrollX
            val newScrollY = viewScrollY
            if (newScrollX != scrollX || newScrollY != scrollY) {
                val now = System.currentTimeMillis()
                val scrollDuration = now - scrollStartTime
                lastNotifyTime = now
                // Only the debounced block updates the stored offsets. Until it runs, later calls
                // keep comparing against the last delivered position, and scrollDuration counts
                // from the first call since that delivery.
                debouncer.debounce {
                    it.invoke(newScrollX, newScrollY, scrollDuration)
                    scrollX = newScrollX
                    scrollY = newScrollY
                    scrollStartTime = 0
                }
            }
        }
    }

    override fun toString(): String =
        "${this::class.java.simpleName}(viewScrollX=$viewScrollX, viewScrollY=$viewScrollY, " +
            "isMain=$isMain, heatmapId=$heatmapId)"
}
