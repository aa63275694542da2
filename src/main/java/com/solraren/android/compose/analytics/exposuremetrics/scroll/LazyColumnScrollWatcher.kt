/*
 * Tracks the vertical scroll position of a LazyListState in pixels, which the list itself only
 * exposes as a first visible index plus an offset into that item. When viewScrollY sees that
 * extractScrollData reports a changed index, offset or visible count, it records the sizes of the
 * visible items and adds up the sizes of every item above the first visible one. That computation
 * shares the recorded sizes with onRegistryChanged, which restores them from and saves them to a
 * SaveableStateRegistry, and both touch them only while holding the itemSizes lock.
 */
package com.solraren.android.compose.analytics.exposuremetrics.scroll

import android.util.SparseIntArray
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.saveable.SaveableStateRegistry
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.utils.Debouncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class LazyColumnScrollWatcher(
    nodeStateProvider: BaseComposeScrollWatcher.StateProvider,
    debouncer: Debouncer,
    onCanceled: () -> Unit = {},
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : BaseComposeScrollWatcher(nodeStateProvider, debouncer, onCanceled, coroutineScope) {
    private var firstVisibleIndex: Int = 0
    private var cachedScrollOffset: Int = 0
    // Maps item index to laid-out size; indices not yet seen read as 0 from get, so their height
    // is left out of the sum until they are scrolled into view.
    internal val itemSizes = SparseIntArray()

    // Starts with -1 entries so the first read with a real state always differs from it and
    // computes the offset.
    private var lastVisibleTriple: Triple<Int, Int, Int>? = Triple(-1, -1, -1)

    override val viewScrollX: Int get() = firstVisibleIndex

    override val viewScrollY: Int
        get() {
            val state = scrollState as? LazyListState
            state?.let {
                val current = extractScrollData(it)
                // Recomputes only when the visible position changes; otherwise the cached offset
                // is returned, and a state that is not a LazyListState also returns the last
                // cached value.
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

    private fun LazyListState.computeScrollOffset(): Int =
        synchronized(itemSizes) {
            for (item in layoutInfo.visibleItemsInfo) {
                itemSizes.put(item.index, item.size)
            }

            val currentFirstVisibleItemIndex = firstVisibleItemIndex
            var offset = firstVisibleItemScrollOffset

            // Example: sizes {0: 100, 1: 120}, first visible index 2 and its scroll offset 30 give
            // 30 + 100 + 120 = 250.
            for (i in 0 until currentFirstVisibleItemIndex) {
                offset += itemSizes.get(i)
            }

            offset
        }

    // Returns null for any state that is not a LazyListState, which makes viewScrollY skip
    // recomputing.
    public override fun extractScrollData(state: ScrollableState): Triple<Int, Int, Int>? =
        (state as? LazyListState)?.let {
            Triple(
                it.firstVisibleItemIndex,
                it.firstVisibleItemScrollOffset,
                it.layoutInfo.visibleItemsInfo.size,
            )
        }

    /**
     * Restores the item sizes saved in the registry and registers a provider that saves them.
     *
     * Any error occurring here is caught and logged.
     *
     * @param stateRegistry The current `SaveableStateRegistry`.
     */
    override fun onRegistryChanged(stateRegistry: SaveableStateRegistry) {
        try {
            // Consuming the restored value also removes it from the registry.
            (stateRegistry.consumeRestored("LazyColumnScrollWatcher") as? ArrayList<*>)?.let { restoredSizes ->
                runCatching {
                    synchronized(itemSizes) {
                        // Reset so the next viewScrollY read recomputes with the restored sizes
                        // instead of returning the cached offset.
                        lastVisibleTriple = Triple(-1, -1, -1)
                        with(itemSizes) {
                            clear()
                            restoredSizes.forEachIndexed { index, size -> put(index, (size as Number).toInt()) }
                        }
                    }
                }.onFailure { logger.logThrowable(it, "consumeRestored") }
            }

            stateRegistry.registerProvider("LazyColumnScrollWatcher") {
                runCatching {
                    // The sizes are saved by position, so each list position is the item index.
                    // Items that were never laid out are saved as 0.
                    synchronized(itemSizes) {
                        val count = if (itemSizes.size() == 0) 0 else itemSizes.keyAt(itemSizes.size() - 1) + 1
                        List(count) { index -> itemSizes.get(index) }
                    }
                }.onFailure { logger.logThrowable(it, "registerProvider") }.getOrNull()
            }
        } catch (e: Exception) {
            logger.logThrowable(e, "handleSavedState")
        }
    }

    public companion object {
        private val logger = Logger("LazyColumnScrollWatcher")
    }
}
