package com.solraren.android.core.communication.analytics.model

import android.graphics.Rect
import com.solraren.android.core.features.logging.Logger
import kotlin.math.min

/**
 * Base [NodeScroller] for lazy vertical lists, tracking the progression by item index.
 */
internal abstract class VerticalLazyBaseUiNodeScroller(
    private val node: ViewNode,
) : NodeScroller {

    private val logger = Logger("VerticalLazyBaseUiNodeScroller")
    private val scrollRect: Rect = Rect()
    /**
     * Holds -1 until startScrolling. It is keyed by childIndex, the same key used by
     * getChildBottoms.
     */
    private var finalItem = -1
    private var lastProcessedItem = -1
    private var first: Boolean = true

    override fun startScrolling() {
        prepareScroll() // let concrete implementation set-up everything.
        logger.debug("start scrolling, scroll rect: ${getScrollRect()}")
        finalItem = getLastItemIndex()
        logger.debug("final item: $finalItem")
        lastProcessedItem = -1
        first = true
    }

    override fun getScrollRect(): Rect {
        return scrollRect
    }

    // At every call, this function does the following:
    // 1) scrollByHeight(scrollRect.height) to scroll of one page
    // 2) get the rectangle representing the captured area
    // 3) update the progressCounts
    // 4) set isLast to true when the final item is fully processed or nothing was scrolled.
    override suspend fun scrollToNextPage(): NodeScroller.Page {
        // The first call jumps to offset 0 and reports the full rect. Later calls page by the rect
        // height.
        val currentPage = if (!first) {
            // items children before scrolling
            val oldItemsBottoms = getChildBottoms()

            // hey, we can ask the UiNode to start the scrolling here.
            val scrollHeight = getScrollRect().height()
            scrollByHeight(scrollHeight)

            // registering counts after scrolling
            val newItemsBottoms = getChildBottoms()
            val scrolledBy = computeScrollDelta(oldItemsBottoms, newItemsBottoms)
            logger.debug("scrolledBy: $scrolledBy")
            updateLastProcessedItem(newItemsBottoms)

            // check if we have reached the end, page is last when the last fully processed item >= final item
            // or when nothing was scrolled.
            // note that this is not the same as simply checking scrolledBy > 0 as the scroller may stop in the
            // middle of a child item
            val atEnd = !(lastProcessedItem < finalItem && scrolledBy > 0)

            // Copied so that clamping never alters the shared scrollRect returned by
            // getScrollRect.
            val clampedRect = Rect(getScrollRect())

            if (atEnd) {
                // On the last page only the newly revealed strip counts. With rect 0..1000 and
                // scrolledBy 300, top becomes 700. If the final item ends at 900, the rect is
                // 700..900. If nothing scrolled, the height is zero.
                clampedRect.top = clampedRect.bottom - scrolledBy
                val maxValue =
                    newItemsBottoms.filterKeys { it <= finalItem }.values.maxOrNull()
                        ?: clampedRect.bottom
                clampedRect.bottom = min(clampedRect.bottom, maxValue)
                clampedRect.top = min(clampedRect.top, clampedRect.bottom)
            }

            NodeScroller.Page(
                isFirst = false,
                // we reach the final item
                isLast = atEnd,
                rect = clampedRect,
                progressCount = min(lastProcessedItem, finalItem) + 1,
                progressTotal = finalItem + 1,
            )
        } else {
            first = false
            scrollToOffset(0)
            // If no item is fully shown, lastProcessedItem stays -1 and progressCount is 0.
            updateLastProcessedItem(getChildBottoms())
            NodeScroller.Page(
                isFirst = true,
                isLast = lastProcessedItem >= finalItem,
                rect = getScrollRect(),
                progressCount = lastProcessedItem + 1,
                progressTotal = finalItem + 1,
            )
        }

        logger.debug("returning: $currentPage")
        return currentPage
    }

    override suspend fun endScrolling() {
        logger.debug("restoring initial state")
        restoreInitialState()
        logger.debug("end scroller")
    }

    abstract suspend fun scrollToOffset(height: Int)
    abstract suspend fun scrollByHeight(height: Int)
    abstract suspend fun restoreInitialState()
    abstract fun prepareScroll()

    open fun getNode(): ViewNode {
        return node
    }

    /**
     * The map keeps childNodes order. A duplicate childIndex keeps the later child's bottom.
     */
    private fun getChildBottoms(): MutableMap<Int, Int> {
        val childBottoms = mutableMapOf<Int, Int>()
        for (child in getNode().childNodes) {
            childBottoms[child.childIndex] = child.bounds.bottom
        }
        return childBottoms
    }

    private fun getLastItemIndex(): Int {
        // An empty node gives 0, so progressTotal is 1.
        return getNode().childNodes.lastOrNull()?.childIndex ?: 0
    }

    private fun computeScrollDelta(
        oldBottoms: Map<Int, Int>,
        newBottoms: Map<Int, Int>
    ): Int {
        // The first shared key follows the old map's order. Content moving up gives a positive
        // delta: old bottom 800 and new bottom 500 give 300.
        val firstCommonItem = oldBottoms.keys.intersect(newBottoms.keys).firstOrNull()
        return if (firstCommonItem != null) {
            val oldBottom = oldBottoms[firstCommonItem] ?: 0
            val newBottom = newBottoms[firstCommonItem] ?: 0
            oldBottom - newBottom
        } else {
            // scrolled by more than a scroll rect
            // we simply say we scrolled of exactly one view rect.
            getScrollRect().height()
        }
    }

    // records the last item in the view that is fully displayed in the scroll rect
    private fun updateLastProcessedItem(newItemsBottoms: MutableMap<Int, Int>) {
        // Only the bottom is checked against the rect bottom, so items above the rect top also
        // pass.
        val fullyDisplayedItems = newItemsBottoms.filter {
            it.value <= getScrollRect().bottom
        }
        // This takes the last key in child order, not the highest index. With no match, the
        // previous value is kept.
        val newLastProcessedItem = fullyDisplayedItems.keys.toList().lastOrNull()

        // record only when an item is fully displayed
        newLastProcessedItem?.let {
            lastProcessedItem = newLastProcessedItem
            logger.debug("last fully processed item: $lastProcessedItem")
        }
    }
}
