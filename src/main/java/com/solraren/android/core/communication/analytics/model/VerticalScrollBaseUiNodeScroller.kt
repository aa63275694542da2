package com.solraren.android.core.communication.analytics.model

import android.graphics.Rect
import kotlin.math.min

/**
 * [VerticalScrollBaseUiNodeScroller] abstract implementation for vertically scrolling nodes,
 * paging by the height of the scroll rect.
 */
internal abstract class VerticalScrollBaseUiNodeScroller : NodeScroller {

    private var startOffset = 0
    private var totalSize = 0
    private var scrollExtent = 0
    private var pageHeight = 0
    private var pageCount = 0
    @JvmField
    protected val scrollRect = Rect()
    private var first: Boolean = true

    override fun startScrolling() {
        // Captured before prepareScroll and reused by endScrolling to restore the position.
        startOffset = getStartOffset()
        totalSize = getTotalSize()
        prepareScroll() // let concrete implementation set-up everything.
        pageHeight = getScrollRect().height()
        first = true
    }

    override fun getScrollRect(): Rect {
        return scrollRect
    }

    override suspend fun scrollToNextPage(): NodeScroller.Page {
        if (first) {
            first = false
            // scroll to the end, where the position is the scroll extent, then to top of page
            scrollTo(getStartOffset(), Int.MAX_VALUE)
            scrollExtent = getTotalSize()
            pageCount = computePageCount(scrollExtent)
            scrollTo(getStartOffset(), 0)
            return NodeScroller.Page(
                isFirst = true,
                isLast = pageCount == 1,
                rect = getScrollRect(),
                progressCount = 1,
                progressTotal = pageCount,
            )
        } else {
            // scroll by page height or remaining bottom part
            val dy = min(pageHeight, scrollExtent - getTotalSize())
            scrollBy(0, dy)
            val progressCount = computePageCount(getTotalSize())
            val isLast = progressCount >= pageCount
            // returns the bottom part of the scroller area when
            // dy < pageHeight
            var clampedRect = Rect(getScrollRect())

            // A short final step reveals only the bottom dy strip. With bottom 1000 and dy 300,
            // top becomes 700.
            if (dy < pageHeight) {
                clampedRect.top = clampedRect.bottom - dy
            }

            return NodeScroller.Page(
                isFirst = false,
                isLast = isLast,
                rect = clampedRect,
                progressCount = progressCount,
                progressTotal = pageCount,
            )
        }
    }

    override suspend fun endScrolling() {
        scrollTo(startOffset, totalSize)
    }

    abstract suspend fun scrollTo(dx: Int, dy: Int)
    abstract suspend fun scrollBy(dx: Int, dy: Int)
    abstract fun prepareScroll()
    abstract fun getTotalSize(): Int
    abstract fun getStartOffset(): Int

    /**
     * Computed as one plus the ceiling of totalSize / pageHeight. For example, 2500 over 1000
     * gives 4, and 0 gives 1.
     */
    private fun computePageCount(totalSize: Int): Int {
        return when {
            // check if pageHeight is <= 0 to avoid dividing by zero in the case
            // pageHeight is invalid
            pageHeight <= 0 -> 1
            else -> 1 + (totalSize + pageHeight - 1) / pageHeight
        }
    }
}
