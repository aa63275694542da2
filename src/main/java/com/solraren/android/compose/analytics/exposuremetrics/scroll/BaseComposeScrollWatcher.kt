package com.solraren.android.compose.analytics.exposuremetrics.scroll

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.saveable.SaveableStateRegistry
import com.solraren.android.core.communication.analytics.exposuremetrics.scroll.ScrollWatcher
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.utils.Debouncer
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Base class for Compose scroll watchers, providing shared scroll monitoring logic.
 *
 * @param stateProvider Provider for Compose state (saveable state and scroll state)
 * @param debouncer Debouncer for throttling scroll notifications
 * @param onCanceled Callback invoked when monitoring ends
 * @param coroutineScope Scope in which monitoring runs
 */
internal abstract class BaseComposeScrollWatcher(
    private val stateProvider: StateProvider,
    debouncer: Debouncer,
    val onCanceled: Function0<Unit> = {},
    private val coroutineScope: CoroutineScope,
) : ScrollWatcher(debouncer) {
    // The registry and scroll state are held weakly, so get() can return null once they are
    // collected.
    private var registryRef = WeakReference<SaveableStateRegistry?>(null)
    private var monitorJob: Job? = null
    private var scrollStateRef = WeakReference<ScrollableState?>(null)

    /**
     * Picks up a new registry and, with it, a changed scroll state, then
     * notifies [onRegistryChanged].
     */
    private fun refreshSources() {
        val currentRegistry = registryRef.get()
        val newRegistry = stateProvider.getStateRegistry()

        // Registry unchanged - nothing to do
        if (newRegistry == null || newRegistry === currentRegistry) {
            return
        }

        // Update registry and notify handler
        registryRef = WeakReference(newRegistry)
        logger.debug(
            "New registry: ${System.identityHashCode(newRegistry)}, " +
                "old ${System.identityHashCode(currentRegistry)} for ${this::class.java.simpleName}",
        )

        // The scroll state is only re-read when the registry changes. A null new state keeps the
        // old one.
        val currentScrollState = scrollStateRef.get()
        val newScrollState = stateProvider.getScrollableState()

        // Update scroll state if it changed
        if (newScrollState != null && newScrollState !== currentScrollState) {
            scrollStateRef = WeakReference(newScrollState)
            logger.debug(
                "New scroll state: ${System.identityHashCode(newScrollState)}, " +
                    "old: ${System.identityHashCode(currentScrollState)} for ${this::class.java.simpleName}",
            )
        }

        // This is called for every new registry, even when the scroll state did not change.
        onRegistryChanged(newRegistry)
    }

    override fun reset() {
        // Cancelling the job runs its finally block, so onCanceled fires on reset.
        monitorJob?.cancel()
        monitorJob = null
        super.reset()
    }

    /**
     * Get the scroll state, checking for changes in the registry.
     */
    val scrollState: ScrollableState? get() {
        refreshSources()
        return scrollStateRef.get()
    }

    /**
     * Extract scroll data from the state. Implemented by subclasses.
     * Returning null ends the monitoring.
     */
    abstract fun extractScrollData(state: ScrollableState): Any?

    /**
     * Called when the registry changes. Implemented by subclasses.
     */
    abstract fun onRegistryChanged(registry: SaveableStateRegistry)

    /**
     * Start monitoring scroll events.
     */
    fun startMonitoring() {
        // At most one poll loop runs at a time. The cancelled job still calls onCanceled.
        monitorJob?.cancel() // Cancel any existing job
        monitorJob =
            coroutineScope.launch {
                logger.debug("Starting monitoring ${this@BaseComposeScrollWatcher}")
                try {
                    (
                        flow {
                            // Poll the scroll data every 60 ms until it is no longer available
                            while (true) {
                                // Each poll refreshes the sources, so a new registry is picked up
                                // within one tick. Null data ends the flow and the collection.
                                val scrollData = extractScrollData(scrollState ?: return@flow) ?: return@flow

                                emit(scrollData)
                                // A 60 ms interval gives roughly 16 polls per second.
                                delay(60L)
                            }
                        }
                    ).distinctUntilChanged().collect {
                        // The emitted value is ignored; each item only triggers a notification.
                        notifyScrollListener()
                    }
                } finally {
                    logger.debug("End monitoring ${this@BaseComposeScrollWatcher}")
                    // This runs on normal completion, on cancellation and on failure.
                    onCanceled()
                }
            }
    }

    /**
     * Provides access to Compose state for scroll watchers.
     */
    interface StateProvider {
        /**
         * Get the current [SaveableStateRegistry] from the composition context.
         */
        fun getStateRegistry(): SaveableStateRegistry?

        /**
         * Get the current [ScrollableState].
         */
        fun getScrollableState(): ScrollableState?
    }

    companion object {
        private val logger = Logger("BaseComposeScrollWatcher")
    }
}
