/*
 * Reports the pixel value of a plain ScrollState as viewScrollY for BaseComposeScrollWatcher's
 * monitoring, which the init block starts. Since ScrollState already holds the offset, this class
 * keeps no cache and saves nothing.
 */
package com.solraren.android.compose.analytics.exposuremetrics.scroll

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.saveable.SaveableStateRegistry
import com.solraren.android.core.utils.Debouncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class VerticalScrollComposeScrollWatcher(
    nodeStateProvider: BaseComposeScrollWatcher.StateProvider,
    debouncer: Debouncer,
    onCanceled: () -> Unit = {},
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : BaseComposeScrollWatcher(nodeStateProvider, debouncer, onCanceled, coroutineScope) {
    private var lastOffset = 0

    override val viewScrollX: Int get() = lastOffset

    // Reads the state's value on each access; it falls back to 0 when the state is missing or is
    // not a ScrollState.
    override val viewScrollY: Int get() = scrollState?.let { extractScrollData(it) } ?: 0

    init {
        startMonitoring()
    }

    override fun extractScrollData(state: ScrollableState): Int? = (state as? ScrollState)?.value

    override fun onRegistryChanged(stateRegistry: SaveableStateRegistry) {
        // No state to handle here
    }
}
