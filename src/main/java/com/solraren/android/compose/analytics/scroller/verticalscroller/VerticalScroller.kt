/*
 * Pages through a vertically scrollable container, calling a visitor at page-sized scroll
 * positions, and reports its bounds as a FrameSource. Positions are read live from the
 * ScrollAxisRange, while pageCount and initialOffset are fixed at construction. scrollToAndWait
 * scrolls through scrollByAction, then polls until the range reaches the target.
 */
package com.solraren.android.compose.analytics.scroller.verticalscroller

import android.graphics.Rect
import androidx.compose.ui.semantics.ScrollAxisRange
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import norlavo.view.FrameSource

private const val SCROLL_POLLING_MS = 60L

internal class VerticalScroller(
    private val containerId: String,
    private val scrollabeRect: Rect,
    private val range: ScrollAxisRange,
    private val scrollByAction: (Float, Float) -> Boolean
) : FrameSource {

    private val currentValue: Float
        get() = range.value()

    private val initialOffset = currentValue.toInt()

    private val maxValue: Float
        get() = range.maxValue()

    /**
     * Counts pages from the top down to the starting position, e.g. value 500 and height 1000 give
     * ceil(1500 / 1000) = 2.
     */
    private val pageCount: Int =
        ceil((currentValue + scrollabeRect.height()) / scrollabeRect.height()).toInt()

    override fun getClipBounds(): Rect {
        return scrollabeRect
    }

    override fun getDepth(): Int {
        return pageCount
    }

    override fun getZIndex(): Int {
        return initialOffset
    }

    override fun getClassName(): String {
        return containerId
    }

    private suspend fun scrollToAndWait(target: Float) {
        val targetY = target.coerceIn(0f, maxValue)
        val delta = targetY - currentValue
        if (delta == 0f) return

        scrollByAction(0f, delta)

        // poll for up to 1 s
        withTimeoutOrNull(1_000) {
            // Waits one interval before the first check; after 1 s the wait ends silently, even if
            // the target was not reached.
            delay(SCROLL_POLLING_MS)
            while (abs(currentValue - targetY) >= 1f) {
                delay(SCROLL_POLLING_MS)
            }
        }
    }

    // Runs a step at the current position, then scrolls page by page towards the top,
    // restoring the original scroll offset afterwards.
    override suspend fun traverse(visitor: Function2<Any?, Any?, Any?>): Any? {
        @Suppress("UNCHECKED_CAST") val traverseStep = visitor as suspend (step: Int) -> Unit
        val initialOffset = currentValue
        try {
            val pageSize = scrollabeRect.height().toFloat()
            var step = 0
            traverseStep(step)
            if (pageCount > 1) {
                do {
                    step += 1
                    // Scrolls toward the top, e.g. pageCount 3 and height 1000 give offsets 1000
                    // and then 0, where the loop stops.
                    val offset = max((pageCount - 1 - step) * pageSize, 0f)
                    scrollToAndWait(offset)
                    traverseStep(step)
                } while (offset > 0f)
            }
        } finally {
            // Returns to the position captured at traversal start even if a step throws, without
            // waiting for that scroll to finish.
            scrollByAction(0f, initialOffset - currentValue)
        }
        return Unit
    }
}
