/*
 * Turns a tap on a Compose target into a TapEvent positioned, in dp, relative to the outermost
 * main scroll container, with that container's scroll offset added. It returns null when either
 * heatmap flag is off, when the target state is not a ComposeGestureState, or when no scroll
 * ancestor reports isMain. The tap is tagged with the scroller's heatmap id, or with a discard
 * marker if that scroller was notified recently and the scrolling-discard flag is on.
 */
package heatmap.tap

import app.gesture.resolve.TargetPositionResolver
import com.solraren.android.core.CoreModule
import com.solraren.android.core.features.config.isFeatureFlagEnabled
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.system.DeviceInfo
import compose.ComposeGestureState
import gesture.GestureTarget
import norlavo.view.ComposeScrollNode
import events.TapEvent

class ComposeTapResolver(
    private val deviceInfo: DeviceInfo
) : TargetPositionResolver {

    private val logger = Logger("TargetPositionResolverCompose")

    override fun resolveTarget(
        gestureTarget: GestureTarget,
        viewPosX: Int,
        viewPosY: Int
    ): TapEvent? {
        if (!isFeatureFlagEnabled(
                CoreModule.instance,
                "heatmap"
            ) || !isFeatureFlagEnabled(
                CoreModule.instance,
                "heatmap_compose"
            )
        ) {
            return null
        }

        logger.debug("Tap ${gestureTarget.target.javaClass.simpleName}, $viewPosX, $viewPosY")

        val composeState = gestureTarget.state as? ComposeGestureState
        if (composeState != null) {
            // Walks parent links upwards from the state's scroll node and keeps only nodes that
            // have a scroll watcher, so the first element is the innermost scroller.
            val chain = mutableListOf<ComposeScrollNode>()
            var node: ComposeScrollNode? = composeState.scrollNode
            while (node != null) {
                if (node.scrollWatcher != null) {
                    chain.add(node)
                }
                node = node.parent
            }
            logger.debug("Parent Compose scrollers: ${chain.joinToString()}")
            // The chain runs from the innermost node outwards, so the last match is the outermost one
            val targetScroller =
                chain.lastOrNull { it.scrollWatcher?.isMain() == true } ?: return null
            // Position of the scroller node
            val parentPosX = targetScroller.bounds.left
            val parentPosY = targetScroller.bounds.top
            // Scroll offset of the scroller
            val parentViewScrollX = targetScroller.scrollWatcher?.getViewScrollX() ?: 0
            val parentViewScrollY = targetScroller.scrollWatcher?.getViewScrollY() ?: 0
            // Final position
            val x = deviceInfo.pxToDp(viewPosX - parentPosX + parentViewScrollX)
            val y = deviceInfo.pxToDp(viewPosY - parentPosY + parentViewScrollY)
            logger.debug("Final pos $x, $y inside ${targetScroller.name} / ${targetScroller.id}: pos $parentPosX, $parentPosY / scroll $parentViewScrollX, $parentViewScrollY")

            // Taps during a recent scroll are marked for discarding when the flag is on
            val screenName = if (targetScroller.scrollWatcher?.wasNotifiedRecently() == true &&
                isFeatureFlagEnabled(
                    CoreModule.instance,
                    "disable_analytics_tap_on_scrolling"
                )
            ) {
                "[cs_internal_discard]"
            } else {
                // Falls back to "0" when the scroller's heatmap id is null.
                targetScroller.scrollWatcher?.heatmapId ?: "0"
            }

            return TapEvent(TapEvent.Target(screenName, TapEvent.Position(x, y)))
        }

        return null
    }
}
