/*
 * Captures a vertically scrolling node as one long snapshot by stepping through its pages.
 * runScrollCapture builds the result node from the scrolling node's name, text and bounds, resets
 * both bitmap builders, and hands off to processScrollItems. That loop takes pages from the
 * scroller until one reports it is the last, adding up page heights, emitting a snapshot state,
 * waiting a configured delay and capturing each page on the main dispatcher. It can also collect
 * child nodes shifted into content coordinates. The summed height then feeds a main-thread step
 * whose node is placed first among the children, and the finally block always runs a
 * non-cancellable step.
 */
package app.scroll.snapshot

import android.graphics.Bitmap
import android.graphics.Rect

import bitmap.PreviewBitmapBuilder
import bitmap.ScrollingAreaSnapshotBuilder
import clientmode.ClientModeJobAwaiter
import json.ViewAttributesJson
import json.ViewStyleJson

import com.solraren.android.analytics.internal.features.clientmode.screencapture.g
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.e
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing.k
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing.l
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing.n
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing.q
import com.solraren.android.core.communication.analytics.model.a_2
import com.solraren.android.core.communication.analytics.model.b_2
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.features.preferences.PreferencesKey

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class UiVerticalScrollNodeSnapshotProvider(
    private val processor: ScrollProcessor,
    private val previewBitmapBuilder: PreviewBitmapBuilder,
    private val scrollAreaBitmapBuilder: ScrollingAreaSnapshotBuilder,
    private val scrollingNode: a_2,
) : PreviewBitmapSource {
    internal val logger = Logger("UiVerticalScrollNodeSnapshotProvider")
    private val dependencies = processor.dependencies
    private val view = processor.nodeTree.view
    /**
     * Index of the last child added to the output. It persists across pages so that a child still
     * on screen after a scroll is not added again.
     */
    private var lastOffset = -1

    /**
     * Reads straight through to the builder, so it is null right after runScrollCapture resets it.
     */
    override val previewBitmap: Bitmap?
        get() = previewBitmapBuilder.previewBitmap

    suspend fun runScrollCapture(): g {
        // Fails with IllegalStateException before any state is reset when the node has no
        // scroller.
        val scroller = scrollingNode.b() ?: error("No scroller!")
        val scrollNode = g().apply {
            c =
                ViewAttributesJson(
                    name = scrollingNode.name,
                    text = scrollingNode.j(),
                ).toJson()
            val bounds = scrollingNode.bounds
            g_3 =
                ViewStyleJson(
                    width = bounds.width(),
                    height = bounds.height(),
                    x = bounds.left,
                    y = bounds.top,
                    backgroundImage = null,
                    backgroundColor = "#00FFFFFF",
                    isVisible = scrollingNode.isVisible,
                    alpha = 1.0f,
                    isClickable = scrollingNode.k(),
                ).toJson()
            val scrollWatcher = scrollingNode.e()
            b = scrollWatcher?.e()
        }

        return try {
            // Reset to -1 so that a first child with index 0 or higher passes the uniqueness check
            // in collectChildSnapshots.
            lastOffset = -1
            // cleanup
            previewBitmapBuilder.previewBitmap = null
            previewBitmapBuilder.lastScrollY = 0
            previewBitmapBuilder.top = 0
            previewBitmapBuilder.bottom = 0

            previewBitmapBuilder.top = 0
            previewBitmapBuilder.bottom = view.height

            scrollAreaBitmapBuilder.bitmap?.recycle()
            scrollAreaBitmapBuilder.bitmap = null
            scrollAreaBitmapBuilder.currentHeight = 0
            scrollAreaBitmapBuilder.maxAvailableHeap = 12_000_000
            scrollAreaBitmapBuilder.sizeMultiplier = 1.0
            // The heap limit scales with the node's area. For example, bounds of 1080 by 1920 give
            // 12,441,600.
            scrollAreaBitmapBuilder.maxAvailableHeap =
                scrollingNode.bounds.width() * scrollingNode.bounds.height() * 6

            logger.h("Starting scrolling ${scrollingNode.name}")

            scroller.b()

            val estimateContentHeight = processScrollItems(scroller, scrollNode)

            val imageNode =
                withContext(
                    dependencies.mainDispatcher,
                    l(this, scroller, estimateContentHeight, null) as suspend CoroutineScope.() -> g,
                )

            // The image node is placed ahead of the children stored by processScrollItems. If none
            // were stored, the list holds only the image node.
            scrollNode.d = listOf(imageNode) + (scrollNode.d ?: emptyList())
            scrollNode
        } finally {
            // NonCancellable lets this step finish even when the capture failed or the caller was
            // cancelled.
            withContext(
                NonCancellable,
                k(this, scroller, null) as suspend CoroutineScope.() -> Unit,
            )
        }
    }

    private suspend fun processScrollItems(
        scroller: b_2,
        scrollNode: g,
    ): Int {
        val newChildNodes = mutableListOf<g>()

        var currentPageHeight = 0

        // Falls back to 0 ms when the preference is not set, which makes the later delay call
        // return at once.
        val delayMS = dependencies.preferencesRepository
            .getInt(PreferencesKey.CLIENT_MODE_LONG_SNAPSHOT_SCROLL_DELAY_MILLISECONDS, 0)
            .milliseconds
        val rect = scroller.c()

        var currentPage = scroller.a()

        // scroll page by page until the scroller reports the last page
        while (true) {
            logger.h("processing: $currentPage")

            // Running total, so after pages of 1000 and 900 pixels it is 1900. It is both the
            // content height returned and the base for child offsets.
            currentPageHeight += currentPage.c().height()
            dependencies.socketService.snapshotStateFlow.emit(
                e.e_2(currentPage.a(), currentPage.b())
            )

            delay(delayMS)

            captureSnapshot(currentPage, rect)

            if (processor.nodeFilter.showContentScrollItems) {
                collectChildSnapshots(
                    currentPage = currentPage,
                    scrollingNode = scrollingNode,
                    rect = rect,
                    currentPageHeight = currentPageHeight,
                    newChildNodes = newChildNodes,
                    processor = processor,
                )
            }

            dependencies.coroutineJobsConfigurator.pauseSnapshotWhile(q(this))

            // The check comes after capture, so the last page is also captured and the loop always
            // runs at least once.
            if (currentPage.e()) break

            currentPage = scroller.a()
        }

        // Replaces any children already on the node. runScrollCapture prepends the image node
        // afterwards.
        scrollNode.d = newChildNodes
        return currentPageHeight
    }

    private suspend fun captureSnapshot(
        currentPage: b_2.a_2,
        rect: Rect,
    ) {
        val job = dependencies.sdkWrapper.clientModeStartedJob

        // Suspends until the awaiter returns, then passes that result into the main-thread capture
        // of this page.
        val collectorJob = ClientModeJobAwaiter(job).await()

        withContext(
            dependencies.mainDispatcher,
            n(collectorJob, this, currentPage, rect, null) as suspend CoroutineScope.() -> Unit,
        )
    }

    private suspend fun collectChildSnapshots(
        currentPage: b_2.a_2,
        scrollingNode: a_2,
        rect: Rect,
        currentPageHeight: Int,
        newChildNodes: MutableList<g>,
        processor: ScrollProcessor,
    ) {
        // Height of the page that we already scrolled,
        // plus offset between current view and scrolling view on screen
        val maxContentHeight =
            (rect.top + currentPageHeight - currentPage.c().bottom)
        val processedItems = mutableListOf<Int>()

        // A copy of the page bounds whose top edge is pushed to Int.MIN_VALUE, leaving no upper
        // limit. Only the left, right and bottom edges of the page still bound it.
        val pageRect =
            Rect(
                currentPage.c(),
            ).also { it.top = Int.MIN_VALUE }

        for (childNode in scrollingNode.childNodes) {
            val offsetChild = childNode.bounds

            // A child counts as visible when its bottom is at or above the page bottom, even if it
            // started on an earlier page.
            val offsetVisible = offsetChild.bottom <= currentPage.c().bottom
            // Example: page bottom 1100 and child 1050 to 1200. The child is not visible, but it
            // is taken as cut off only when this is the last page.
            val itemCutOff =
                currentPage.e() &&
                    offsetChild.top < currentPage.c().bottom &&
                    currentPage.c().bottom < offsetChild.bottom

            val childIndex = childNode.l()
            val itemUnique = childIndex > lastOffset
            // process only elements fully inside rect, or cut off on the last page
            if ((!offsetVisible && !itemCutOff) || !itemUnique) continue

            processedItems.add(childIndex)

            // The third argument is passed as true. A null result skips the child and leaves
            // lastOffset unchanged, so the child can still be picked up on a later page.
            val child = processor.processNode(childNode, pageRect, true)
            if (child != null) {
                offsetNodeY(child, maxContentHeight)
                newChildNodes.add(child)
                lastOffset = childIndex
            }
        }
        logger.h("processed items: $processedItems")
    }

    /**
     * Adds yPos to the y value stored in g_3, then recurses through d. Every descendant ends up
     * shifted by the same amount.
     */
    private fun offsetNodeY(jsonView: g, yPos: Int) {
        val jY = jsonView.g_3.getInt("y") + yPos
        jsonView.g_3.put("y", jY)
        jsonView.d?.forEach { offsetNodeY(it, yPos) }
    }
}
