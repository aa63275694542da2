/*
 * Turns a tap on a view into a tap event in dp. It walks up from the tapped view collecting scroll
 * watchers and picks the outermost main one. The tap is then placed relative to that scroller's
 * content and tagged with its heatmap id; otherwise it keeps screen coordinates and is tagged as
 * root.
 */
package app.gesture.resolve

import android.view.View
import com.solraren.android.analytics.internal.exposuremetrics.scroll.ScrollWatcherController
import com.solraren.android.analytics.internal.exposuremetrics.scroll.WeakViewScrollWatcher
import com.solraren.android.core.CoreModule
import com.solraren.android.core.communication.analytics.exposuremetrics.scroll.ScrollWatcher
import com.solraren.android.core.features.config.isFeatureFlagEnabled
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.system.DeviceInfo
import events.TapEvent
import gesture.GestureTarget

internal class ViewTargetResolver(
    private val deviceInfo: DeviceInfo
) : TargetPositionResolver {

    private val logger = Logger("TargetPositionResolverForViews")

    override fun resolve(
        gestureTarget: GestureTarget,
        x: Int,
        y: Int
    ): TapEvent? {
        logger.debug("Tap ${gestureTarget.view.javaClass.simpleName}, $x, $y")
        var current: View? = gestureTarget.view
        val parents = mutableListOf<ScrollWatcher>()
        // Collects from the tapped view toward the root, so the list runs innermost to outermost;
        // the walk stops at a parent that is not a View.
        while (current != null) {
            ScrollWatcherController.ScrollWatcherTags.getWatcher(current)?.let { parents.add(it) }
            current = current.parent as? View
        }

        logger.debug("Parent scrollers: ${parents.joinToString()}")

        // Because of that order, lastOrNull picks the main watcher nearest the root.
        val firstScrollableParent = parents.lastOrNull { it.isMain }

        // Null when the watcher is not a WeakViewScrollWatcher or withView yields no view, which
        // sends the tap to the root branch.
        val coveringScrollableView = (firstScrollableParent as? WeakViewScrollWatcher)?.withView { it }

        return if (firstScrollableParent != null && coveringScrollableView != null) {
            val coordinate = IntArray(2).also(coveringScrollableView::getLocationOnScreen)
            val watcher = firstScrollableParent as WeakViewScrollWatcher

            // Subtracting the scroller's screen origin and adding its scroll offset gives a
            // content position: tap x 500, origin 100 and scrollX 300 yield 700.
            val finalX = x - coordinate[0] + watcher.viewScrollX
            val finalY = y - coordinate[1] + watcher.viewScrollY

            val px = deviceInfo.pxToDp(finalX)
            val py = deviceInfo.pxToDp(finalY)

            logger.debug("Final pos $px, $py inside ${coveringScrollableView.javaClass.simpleName}: pos ${coordinate[0]}, ${coordinate[1]} / scroll ${watcher.viewScrollX}, ${watcher.viewScrollY}")

            // A recently notified watcher with the flag on gets the discard marker; otherwise its
            // heatmap id is used, and a null id falls back to "0".
            val heatmapId = when {
                watcher.wasNotifiedRecently() &&
                    isFeatureFlagEnabled(CoreModule.instance, "disable_analytics_tap_on_scrolling") -> "[cs_internal_discard]"
                else -> watcher.heatmapId
            } ?: "0"

            TapEvent(
                target = TapEvent.Target(
                    element = heatmapId,
                    position = TapEvent.Position(px, py)
                )
            )
        } else {
            // No usable main scroller, so the raw screen coordinates are converted.
            val px = deviceInfo.pxToDp(x)
            val py = deviceInfo.pxToDp(y)
            logger.debug("Final pos $px, $py")
            TapEvent(
                target = TapEvent.Target(
                    element = "[root]",
                    position = TapEvent.Position(px, py)
                )
            )
        }
    }
}
