/*
 * Converts a tap's coordinates into a TapEvent for the target's node. It walks the node's parent
 * chain and keeps the entries whose e() is non-null, ordered root first. From these it takes the
 * innermost one whose watcher's i() is true. Inside such a scroller, the position is made relative
 * to the scroller's bounds and offset by the watcher's f() and g(). Otherwise the raw coordinates
 * are reported under the "[root]" id. Both paths pass the values through deviceInfo.t.
 */
package gesture

import com.solraren.android.analytics.internal.model.d
import com.solraren.android.core.CoreModule
import com.solraren.android.core.communication.analytics.model.a_2
import com.solraren.android.core.features.config.isFeatureFlagEnabled
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.system.DeviceInfo
import app.gesture.resolve.TargetPositionResolver
import events.TapEvent
import gesture.GestureTarget

/**
 * Resolve a click on a target to the final position on a view
 */
internal class UnifiedTargetPositionResolver(
    val deviceInfo: DeviceInfo
) : TargetPositionResolver {
    val logger = Logger("UnifiedTargetPositionResolver")

    /**
     * Payloads of any other type skip the let block and reach the null return at the end.
     */
    override fun resolve(gestureTarget: GestureTarget, x: Int, y: Int): TapEvent? {
        logger.h("Tap ${gestureTarget.view.javaClass.simpleName}, $x, $y")
        (gestureTarget.payload as? UnifiedGestureTargetPayload)?.let {
            // Collected from the node itself up to the root, so the node comes first.
            val hierarchy = mutableListOf<a_2>()
            var item: a_2? = it.node
            while (item != null) {
                hierarchy.add(item)
                item = item.parent
            }
            // After reversal the list runs from the root toward the node, so lastOrNull below
            // picks the nearest qualifying entry, possibly the node itself.
            val scrollers = hierarchy.filter { scroller ->
                scroller.e() != null
            }.reversed()

            logger.h("Parent scrollers: ${scrollers.joinToString()}")

            val mainScroller = scrollers.lastOrNull { scroller ->
                scroller.e()?.i() == true
            }

            val mainScrollerWatcher = mainScroller?.e()

            // if the element is in a scroller, report the position relative to it along with the scroller's id
            return if (mainScroller != null && mainScrollerWatcher != null) {
                val pos = mainScroller.bounds

                val posX = pos.left
                val posY = pos.top

                val scrollerName: String = when (mainScroller) {
                    is d -> mainScroller.b.javaClass.simpleName
                    else -> {
                        // A scroller that is not a d is named, and its tap reported, only when
                        // both heatmap flags are on; otherwise the whole resolve returns null.
                        if (isFeatureFlagEnabled(CoreModule.instance, "heatmap") && isFeatureFlagEnabled(CoreModule.instance, "heatmap_compose")) {
                            "${mainScroller.name} / ${mainScroller.m()}"
                        } else {
                            return null
                        }
                    }
                }

                val viewScrollX = mainScrollerWatcher.f()
                val viewScrollY = mainScrollerWatcher.g()

                // Example: a tap at x=500 in a scroller whose left is 100 and whose f() is 300
                // passes 700 to deviceInfo.t.
                val finalX = deviceInfo.t(x - posX + viewScrollX)
                val finalY = deviceInfo.t(y - posY + viewScrollY)

                logger.h(
                    "Final pos $finalX, $finalY inside " +
                        "$scrollerName: pos $posX, $posY / scroll $viewScrollX, $viewScrollY"
                )

                // the tap is discarded when the scroller reports a recent scroll and the flag is enabled
                val isScrolling = mainScrollerWatcher.h() &&
                    isFeatureFlagEnabled(CoreModule.instance, "disable_analytics_tap_on_scrolling")

                val id = if (isScrolling) {
                    "[cs_internal_discard]"
                } else {
                    // A null id from the watcher is reported as "0".
                    mainScrollerWatcher.e() ?: "0"
                }

                TapEvent(
                    TapEvent.Target(
                        id,
                        TapEvent.Position(
                            finalX,
                            finalY
                        )
                    )
                )
            } else {
                // if the element is not in a scroller then we set the position of the element in the screen
                val finalX = deviceInfo.t(x)
                val finalY = deviceInfo.t(y)

                logger.h("Final pos $finalX, $finalY")

                TapEvent(
                    TapEvent.Target(
                        "[root]",
                        TapEvent.Position(
                            finalX,
                            finalY
                        )
                    )
                )
            }
        }
        // Reached only when the payload is not a UnifiedGestureTargetPayload, since both branches
        // above return from resolve through the inline let.
        return null
    }
}
