/*
 * Drives a vertical scrollable semantics node: scrolls are sent through the supplied action, and
 * progress is read back from the node's vertical ScrollAxisRange. prepareScroll must run first to
 * copy the node's window bounds into the inherited scrollRect, and it throws if there is no
 * semantics node. Each scroll suspends until the reported position stops changing.
 */
package com.solraren.android.compose.analytics.uinodescroller

import androidx.compose.ui.semantics.ScrollAxisRange
import com.solraren.android.core.communication.analytics.model.VerticalScrollBaseUiNodeScroller
import com.solraren.android.core.features.logging.Logger
import kotlinx.coroutines.delay
import uinode.SemanticsTreeNode

/**
 * Internal class responsible for scrolling a vertical scrollable node.
 */
internal class VerticalScrollNodeUiNodeScroller(
    private val node: SemanticsTreeNode,
    private val scrollByAction: (x: Float, y: Float) -> Unit,
    private val scrollRange: ScrollAxisRange,
) : VerticalScrollBaseUiNodeScroller() {

    private val logger = Logger("VerticalScrollNodeUiNodeScroller")

    override fun getStartOffset(): Int {
        // The start offset is considered as 0
        return 0
    }

    override fun getTotalSize(): Int {
        // Returns the range's current value, not its maximum, truncated to Int.
        return scrollRange.value().toInt()
    }

    override suspend fun scrollBy(x: Int, y: Int) {
        var initialPosition = scrollRange.value()
        logger.log("scrollBy: $y, start pos: $initialPosition")
        // Only the vertical delta is passed on, so x is ignored.
        scrollByAction(0f, y.toFloat())
        // wait a bit and then check the position until it no longer changes
        delay(60)
        // Polls every 60 ms and stops once two consecutive reads are equal, so a position that
        // keeps changing keeps the loop running.
        while (true) {
            val pos = scrollRange.value()
            when (pos) {
                initialPosition -> {
                    logger.log("scrollBy end pos: $pos")
                    break
                }

                else -> initialPosition = pos
            }
            delay(60)
        }
    }

    override suspend fun scrollTo(x: Int, y: Int) {
        //  Scroll to on composable is done with scrollBy
        logger.log("scrollTo: $y, b calling scrollBy")
        // Turns the absolute target into a delta from the current value, so y = 500 with a value
        // of 200 scrolls by 300.
        scrollBy(x - getStartOffset(), y - getTotalSize())
    }

    override fun prepareScroll() {
        val boundsInWindow = node.getSemanticsNode()?.boundsInWindow ?: throw IllegalStateException("Not a scrolling node")
        // Each bound is truncated toward zero by toInt.
        scrollRect.set(
            boundsInWindow.left.toInt(),
            boundsInWindow.top.toInt(),
            boundsInWindow.right.toInt(),
            boundsInWindow.bottom.toInt(),
        )
        logger.log("start scrolling, scroll rect: $scrollRect")
    }
}
