package com.solraren.android.compose.analytics.uinodescroller

import androidx.compose.ui.semantics.ScrollAxisRange
import com.solraren.android.core.communication.analytics.model.VerticalLazyBaseUiNodeScroller
import com.solraren.android.core.features.logging.Logger
import kotlinx.coroutines.delay
import app.compose.bridge.SemanticsScrollIndex
import semantics.SemanticsTreeNode

/**
 * Internal class responsible for scrolling vertical-lists layouts that display only a sub part of the data.
 * ie: LazyColumn.
 */
internal class VerticalLazyUiNodeScroller(
    private val composeNode: SemanticsTreeNode,
    private val scrollToIndex: (index: Int) -> Unit,
    private val scrollByAction: (x: Float, y: Float) -> Unit,
    private val scrollRange: ScrollAxisRange,
) : VerticalLazyBaseUiNodeScroller(composeNode) {

    /**
     * Saved by prepareScroll and replayed by restorePosition; both stay 0 until prepareScroll
     * runs.
     */
    private var startIndex = 0
    private var startOffset = 0

    private val logger = Logger("VerticalLazyUiNodeScroller")

    /**
     * Jumps to the saved item first, then applies the saved pixel offset on top of it.
     */
    override suspend fun restorePosition() {
        scrollTo(startIndex)
        scrollBy(startOffset)
    }

    override suspend fun scrollBy(yOffset: Int) {
        var initialPosition = scrollRange.value()
        logger.log("scrollBy: $yOffset, start pos: $initialPosition")
        scrollByAction(0f, yOffset.toFloat())
        // wait a bit and then check the position until it no longer changes
        delay(60)
        // Polls every 60 ms and returns once two reads in a row give the same scroll value,
        // meaning the scroll has settled.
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

    override suspend fun scrollTo(index: Int) {
        var initialPosition = scrollRange.value()
        logger.log("scrollTo: $index, start pos: $initialPosition")
        scrollToIndex(index)
        // wait a bit and then check just for the position
        delay(60)
        // Same settle check as scrollBy, so the jump has finished before the caller continues.
        while (true) {
            val pos = scrollRange.value()
            when (pos) {
                initialPosition -> {
                    logger.log("scrollTo end pos: $pos")
                    break
                }

                else -> initialPosition = pos
            }
            delay(60)
        }
    }

    override fun prepareScroll() {
        // Throws if no semantics node is attached; the window bounds are truncated to Int for
        // scrollRect.
        val boundsInWindow = composeNode.getSemanticsNode()?.boundsInWindow ?: throw IllegalStateException("Not a scrolling node")
        scrollRect.set(
            boundsInWindow.left.toInt(),
            boundsInWindow.top.toInt(),
            boundsInWindow.right.toInt(),
            boundsInWindow.bottom.toInt(),
        )

        startIndex = SemanticsScrollIndex.scrollIndexOffset(composeNode, 0)
        // Example: rect top 200 and first child top 150 give startOffset 50; with no child the
        // offset equals top.
        val top = scrollRect.top
        // offset between the top of the scroll rect and the top of the first child
        startOffset = top - (node.childNodes.firstOrNull()?.bounds?.top ?: 0)
    }
}
