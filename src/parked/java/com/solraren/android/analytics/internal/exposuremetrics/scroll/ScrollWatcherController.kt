/*
 * Scans the current activity's decor view for scrollable nodes and keeps one ScrollWatcher per
 * node, keyed by userData, for each activity. These watchers serve exposure metrics and heatmaps,
 * each gated by its feature flag. attachToActivity must run first: it creates the activity's map,
 * scans once and registers for pre-draw. After that, every pre-draw feeds a flow that is debounced
 * by 200 ms and triggers a rescan of the remembered activity. detachFromActivity resets that
 * activity's watchers and forgets them.
 */
package com.solraren.android.analytics.internal.exposuremetrics.scroll

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import com.solraren.android.R
import com.solraren.android.analytics.internal.model.ViewNode
import com.solraren.android.core.CoreModule
import com.solraren.android.core.communication.analytics.exposuremetrics.scroll.ScrollWatcher
import com.solraren.android.core.communication.analytics.model.ViewNode as UiNode
import com.solraren.android.core.communication.analytics.model.collectAncestors
import com.solraren.android.core.communication.analytics.model.collectNodes
import com.solraren.android.core.features.config.isFeatureFlagEnabled
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.utils.Debouncer
import function.ThreeArgCallback
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

internal class ScrollWatcherController(
    private val uiNodesContext: ViewNode.ViewNodeFactory,
    private val debouncer: Debouncer,
) : ViewTreeObserver.OnPreDrawListener {

    private var activityRef: WeakReference<Activity>? = null
    /**
     * Both levels hold their keys weakly. A null value can be stored by getOrPut when no watcher
     * can be created, and both attach paths then remove that entry.
     */
    private val watchersByActivity = WeakHashMap<Activity, WeakHashMap<Any, ScrollWatcher?>>()
    private var watcherCallback: ThreeArgCallback = ExposureScrollListener
    /**
     * With no replay and two extra slots that drop the oldest, tryEmit never suspends, and bursts
     * of pre-draws collapse before the debounce.
     */
    private val preDrawFlow = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        // Example: pre-draws at 0, 50 and 120 ms produce a single rescan about 200 ms after the
        // last one.
        val coroutineScope = MainScope()
        coroutineScope.launch {
            preDrawFlow.debounce(DEBOUNCE_DELAY)
                .collectLatest {
                    (activityRef?.get() ?: return@collectLatest)
                        .also(::attachToDecorView)
                }
        }
    }

    override fun onPreDraw(): Boolean {
        preDrawFlow.tryEmit(Unit)
        return true
    }

    /**
     * The map must exist before the scan, because the attach helpers only write into an existing
     * map. The listener is removed from the previously tracked decor view before it is added here.
     * This first scan runs synchronously; later scans come from the flow.
     */
    fun attachToActivity(activity: Activity) {
        LOG.log("Attaching to $activity")
        if (watchersByActivity[activity] == null) {
            watchersByActivity[activity] = WeakHashMap()
        }
        activityRef?.get()?.window?.decorView?.viewTreeObserver?.removeOnPreDrawListener(this)
        attachToDecorView(activity)
        activity.window?.decorView?.viewTreeObserver?.addOnPreDrawListener(this)
        activityRef = WeakReference(activity)
    }

    /**
     * activityRef is cleared only when it points at this activity, so detaching an older activity
     * does not stop rescans of the current one. For each watched key, a View key has its watcher
     * tag cleared and each non-null watcher is reset. The inner map is then emptied but kept.
     */
    fun detachFromActivity(activity: Activity) {
        LOG.log("Detaching from $activity")
        if (activityRef?.get() == activity) {
            activityRef = null
        }
        watchersByActivity[activity]?.apply {
            entries.forEach { entry ->
                val view = entry.key as? View
                view?.setTag(R.id.solraren_scollwatcher, null)
                entry.value?.apply {
                    LOG.log("Destroying $this for ${entry.key}")
                    reset()
                }
            }
            clear()
        }
    }

    /**
     * Synchronized, so a direct call and a debounced rescan cannot scan at the same time.
     */
    @Synchronized
    internal fun attachToDecorView(activity: Activity) {
        try {
            LOG.log("Scanning for scrollers")
            val observingNow = System.currentTimeMillis()
            // The flags are read on every scan. With both flags off, existing watchers are left as
            // they are.
            val doExposure =
                isFeatureFlagEnabled(CoreModule.instance, "exposure_metrics")
            val doHeatmap = isFeatureFlagEnabled(CoreModule.instance, "heatmap")
            if (doExposure || doHeatmap) {
                val rootView = activity.window?.decorView ?: return
                // Hidden nodes are included. List order matters: the first entry becomes the
                // heatmap main, and the first non-hidden entry gets the exposure listener.
                val decorViewContent = ViewNode(uiNodesContext, rootView)
                    .collectNodes(
                        includeSelf = true,
                        includeInvisilbleNodes = true
                    ) { it.getScrollWatcher() != null } ?: return
                LOG.log("Found scroll nodes: ${decorViewContent.size}")
                if (doExposure) {
                    attachExposureWatchers(activity, decorViewContent)
                }
                if (doHeatmap) {
                    attachHeatmapWatchers(activity, decorViewContent)
                }
            }
            LOG.log("Num scroll watchers: ${watchersByActivity[activity]?.size}, in ${System.currentTimeMillis() - observingNow} ms, in $activity")
        } catch (e: Throwable) {
            LOG.logError(e, "attachToDecorView")
        }
    }

    /**
     * For a node, heatmapId is "[0:i]" only when that node is the first scrollable under the first
     * node returned by collectAncestors that has index i. Otherwise it is null. Example: an
     * indexed item 3 that contains two scrollers gives "[0:3]" and null.
     */
    private fun attachHeatmapWatchers(
        activity: Activity,
        decorViewContent: List<UiNode>
    ) {
        decorViewContent.forEach {
            //create ScrollWatcher for each node
            val scrollWatcher = watchersByActivity[activity]?.getOrPut(it.userData) {
                it.createScrollWatcher(debouncer).also { w ->
                    if (w != null) {
                        LOG.log("Heatmaps: creating $w for ${it.userData}")
                    }
                }
            } ?: run {
                LOG.log("Heatmaps: removing null scroll watcher for ${it.userData}")
                watchersByActivity[activity]?.remove(it.userData)
            }
            //the id is only set when this node is the first scroller below its nearest indexed ancestor
            it.getScrollWatcher()?.apply {
                isMain = false
                heatmapId =
                    it.collectAncestors(includeSelf = true)
                        .firstOrNull { hase -> hase.getIndex() != null }
                        ?.let { shallowestWithIndex ->
                            if (shallowestWithIndex.collectNodes(
                                    includeSelf = true,
                                    includeInvisilbleNodes = true,
                                    limit = 1
                                ) { n -> n.getScrollWatcher() != null }.firstOrNull()?.userData == it.userData
                            )
                                "[0:${shallowestWithIndex.getIndex() ?: 0}]"
                            else null
                        }
            }
        }
        // The first scrollable becomes main and falls back to "0" when it got no indexed id.
        decorViewContent.firstOrNull()?.let {
            it.getScrollWatcher()?.let { w ->
                w.isMain = true
                if (w.heatmapId == null) w.heatmapId = "0"
            }
            LOG.log("Heatmaps: main is ${it.getScrollWatcher()}")
        }
    }

    /**
     * Only one watcher receives exposure events. All listeners are cleared first, then the first
     * non-hidden scrollable's watcher gets watcherCallback. If every scrollable is hidden, all
     * listeners stay cleared.
     */
    private fun attachExposureWatchers(activity: Activity, decorViewContent: List<UiNode>) {
        watchersByActivity[activity]?.entries?.forEach {
            //disable all scroll watchers that are currently listening
            it.value?.scrollListener = null
        }
        val biggestScrollable: UiNode = decorViewContent.firstOrNull { !it.isHidden() } ?: return
        val scrollWatcher = watchersByActivity[activity]?.getOrPut(biggestScrollable.userData) {
            biggestScrollable.createScrollWatcher(debouncer)?.also { w ->
                LOG.log("Exposure: creating $w for ${biggestScrollable.userData}")
                w.scrollListener = watcherCallback
            }
        }
        // The return skips the removal, so the removal runs only when getOrPut produced no
        // watcher.
        scrollWatcher?.let { w ->
            LOG.log("Exposure: attaching listener to $w for ${biggestScrollable.userData}")
            w.scrollListener = watcherCallback
            return
        }
        LOG.log("Exposure: removing null scroll watcher for ${biggestScrollable.userData}")
        watchersByActivity[activity]?.remove(biggestScrollable.userData)
    }

    internal abstract class ScrollWatcherTags {
        companion object {
            @JvmStatic
            fun getWatcher(view: View) =
                view.getTag(R.id.solraren_scollwatcher) as? ScrollWatcher

            @JvmStatic
            fun isExcludedFromExposure(view: View) =
                view.getTag(R.id.solraren_exclude_from_exposure_metric) != null
        }
    }

    companion object {
        private val LOG = Logger("ScrollWatcherController")

        /**
         * Quiet period the pre-draw flow must observe before a rescan.
         */
        val DEBOUNCE_DELAY = 200.milliseconds
    }
}
