/*
 * Moves a RecyclerView for a vertical scroll capture. prepareScroll writes the list's padded
 * content area, in screen coordinates and clamped to the display, into scrollRect, and saves the
 * layout manager's state. scrollBy and scrollTo move the list and suspend until a layout pass
 * ends, and restoreInitialState puts the saved state back. The saved state is cleared after use,
 * so restoring again without a new prepareScroll call does nothing.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodescroller

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.awaitLayout
import com.solraren.android.analytics.internal.model.ViewNode
import com.solraren.android.core.communication.analytics.model.VerticalLazyBaseUiNodeScroller
import com.solraren.android.core.features.logging.Logger

class VerticalRecyclerViewUiNodeScroller(
    viewNode: ViewNode,
) : VerticalLazyBaseUiNodeScroller(viewNode) {
    private val logger = Logger("VerticalLazyUiNodeScroller")
    /**
     * The cast fails when the node is built around a view that is not a RecyclerView.
     */
    private val recyclerView = viewNode.view as RecyclerView
    private val viewLocation = IntArray(2)
    private var pendingScrollState: Parcelable? = null

    override suspend fun restoreInitialState() {
        pendingScrollState?.let { state -> recyclerView.layoutManager?.onRestoreInstanceState(state) }
        pendingScrollState = null
    }

    override suspend fun scrollBy(height: Int) {
        logger.debug("scrollBy: $height, start pos: ${recyclerView.computeVerticalScrollOffset()}")
        recyclerView.scrollBy(0, height)
        // requestLayout schedules a layout pass, which the awaitLayout call then waits on before
        // the end offset is read.
        recyclerView.requestLayout()
        recyclerView.awaitLayout()
        logger.debug("scrollBy end pos: ${recyclerView.computeVerticalScrollOffset()}")
    }

    override suspend fun scrollTo(position: Int) {
        logger.debug("scrollTo: $position, start pos: ${recyclerView.computeVerticalScrollOffset()}")
        // scrollToPosition takes an adapter position, not a pixel offset.
        recyclerView.scrollToPosition(position)
        recyclerView.awaitLayout()
        logger.debug("scrollTo end pos: ${recyclerView.computeVerticalScrollOffset()}")
    }

    override fun prepareScroll() {
        recyclerView.getLocationOnScreen(viewLocation)
        // Example: a list at screen y 200, 1500 px tall, with 20 px top and bottom padding, spans
        // y 220 to 1680; on a 1600 px display the bottom clamps to 1600.
        val x0 = viewLocation[0] + recyclerView.paddingLeft
        val y0 = viewLocation[1] + recyclerView.paddingTop
        val x1 = viewLocation[0] + recyclerView.width - recyclerView.paddingRight
        val y1 = viewLocation[1] + recyclerView.height - recyclerView.paddingBottom

        val (width, height) = recyclerView.resources.displayMetrics.run { widthPixels to heightPixels }

        val clampedX0 = x0.coerceIn(0, width)
        val clampedY0 = y0.coerceIn(0, height)
        val clampedX1 = x1.coerceIn(0, width)
        val clampedY1 = y1.coerceIn(0, height)

        // A list lying wholly off one side of the screen clamps both edges to the same border,
        // which leaves scrollRect empty.
        if (clampedX1 <= clampedX0 || clampedY1 <= clampedY0) {
            scrollRect.setEmpty()
        } else {
            scrollRect.set(clampedX0, clampedY0, clampedX1, clampedY1)
        }

        pendingScrollState = recyclerView.layoutManager?.onSaveInstanceState()
    }
}
