/*
 * Tracks the vertical scroll position of a LazyGridState in pixels by summing the heights of the
 * rows above the first visible item and adding that item's own scroll offset. Each time
 * viewScrollY sees a changed index, offset or visible count, it records which row each visible
 * item is in and the tallest height seen for each row, then adds up the rows. Both maps, including
 * rowHeights, are guarded by the itemRows lock. onRegistryChanged restores and saves them as two
 * lists under one registry key, rows first and heights second.
 */
package com.solraren.android.compose.analytics.exposuremetrics.scroll

import android.util.SparseIntArray
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.saveable.SaveableStateRegistry
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.utils.Debouncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class LazyVerticalGridScrollWatcher(
    nodeStateProvider: BaseComposeScrollWatcher.StateProvider,
    debouncer: Debouncer,
    onCanceled: () -> Unit = {},
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : BaseComposeScrollWatcher(nodeStateProvider, debouncer, onCanceled, coroutineScope) {
    private var firstVisibleIndex: Int = 0
    private var cachedScrollOffset: Int = 0
    // Maps item index to its grid row, kept only for items whose row is not -1.
    internal val itemRows = SparseIntArray()
    // Maps row to the largest item height seen in it; values only grow, so a row is as tall as its
    // tallest laid-out item.
    internal val rowHeights = SparseIntArray()

    // Starts with -1 entries so the first read with a real state always differs from it and
    // computes the offset.
    private var lastVisibleTriple: Triple<Int, Int, Int>? = Triple(-1, -1, -1)

    override val viewScrollX: Int get() = firstVisibleIndex

    override val viewScrollY: Int
        get() {
            val state = scrollState as? LazyGridState
            state?.let {
                val current = extractScrollData(it)
                // Recomputes only when the visible position changes; otherwise the cached offset
                // is returned unchanged.
                if (current != null && current != lastVisibleTriple) {
                    cachedScrollOffset = it.computeScrollOffset()
                    lastVisibleTriple = current
                }
            }
            return cachedScrollOffset
        }

    // Declared after the fields so they are initialized before startMonitoring runs.
    init {
        startMonitoring()
    }

    private fun LazyGridState.computeScrollOffset(): Int =
        synchronized(itemRows) {
            for (item in layoutInfo.visibleItemsInfo) {
                val itemIndex = item.index
                val itemRow = item.row

                if (itemRow != -1) {
                    itemRows.put(itemIndex, itemRow)
                }

                val itemHeight = item.size.height
                // Items in one row can differ in height, so the row keeps the maximum; for
                // example, items of height 80, 100 and 90 in row 0 make row 0 100 tall.
                if (itemHeight > rowHeights.get(itemRow)) {
                    rowHeights.put(itemRow, itemHeight)
                }
            }

            // An item whose row was never recorded reads row 0, so no rows are summed and only its
            // own offset is returned.
            val firstRow = itemRows.get(firstVisibleItemIndex)
            var offset = firstVisibleItemScrollOffset

            // Example: row 0 at 100 and row 1 at 120, with the first visible item in row 2 at
            // offset 15, gives 15 + 100 + 120 = 235.
            for (row in 0 until firstRow) {
                offset += rowHeights.get(row)
            }

            offset
        }

    public override fun extractScrollData(state: ScrollableState): Triple<Int, Int, Int>? =
        (state as? LazyGridState)?.let {
            Triple(
                it.firstVisibleItemIndex,
                it.firstVisibleItemScrollOffset,
                it.layoutInfo.visibleItemsInfo.size,
            )
        }

    /**
     * Restores the item rows and row heights saved in the registry and registers providers that save them.
     * Both lists share one key; they are consumed in the order their providers are registered.
     *
     * Any error occurring here is caught and logged.
     *
     * @param stateRegistry The current `SaveableStateRegistry`.
     */
    override fun onRegistryChanged(stateRegistry: SaveableStateRegistry) {
        try {
            // Consuming the restored value also removes it from the registry.
            (stateRegistry.consumeRestored("LazyVerticalGridScrollWatcher") as? ArrayList<*>)?.let { restoredRows ->
                runCatching {
                    synchronized(itemRows) {
                        // Reset so the next viewScrollY read recomputes with the restored rows and
                        // heights.
                        lastVisibleTriple = Triple(-1, -1, -1)
                        with(itemRows) {
                            clear()
                            restoredRows.forEachIndexed { index, row -> put(index, (row as Number).toInt()) }
                        }
                    }
                }.onFailure { logger.logThrowable(it, "consumeRestored") }
            }

            (stateRegistry.consumeRestored("LazyVerticalGridScrollWatcher") as? ArrayList<*>)?.let { restoredHeights ->
                runCatching {
                    // Locks on itemRows rather than rowHeights because computeScrollOffset reads
                    // both maps under that one lock.
                    synchronized(itemRows) {
                        with(rowHeights) {
                            clear()
                            restoredHeights.forEachIndexed { index, height -> put(index, (height as Number).toInt()) }
                        }
                    }
                }.onFailure { logger.logThrowable(it, "consumeRestored") }
            }

            stateRegistry.registerProvider("LazyVerticalGridScrollWatcher") {
                runCatching {
                    // The rows are saved by position, so each list position is the item index.
                    // Items that were never laid out are saved as 0.
                    synchronized(itemRows) {
                        val count = if (itemRows.size() == 0) 0 else itemRows.keyAt(itemRows.size() - 1) + 1
                        List(count) { index -> itemRows.get(index) }
                    }
                }.onFailure { logger.logThrowable(it, "registerProvider") }.getOrNull()
            }

            // Registered second so that its list is consumed second on restore and lands in
            // rowHeights.
            stateRegistry.registerProvider("LazyVerticalGridScrollWatcher") {
                runCatching {
                    synchronized(itemRows) {
                        val count = if (rowHeights.size() == 0) 0 else rowHeights.keyAt(rowHeights.size() - 1) + 1
                        List(count) { index -> rowHeights.get(index) }
                    }
                }.onFailure { logger.logThrowable(it, "registerProvider") }.getOrNull()
            }
        } catch (e: Exception) {
            logger.logThrowable(e, "handleSavedState")
        }
    }

    public companion object {
        private val logger = Logger("LazyVerticalGridScrollWatcher")
    }
}
