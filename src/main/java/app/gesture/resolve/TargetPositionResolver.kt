/*
 * Maps a gesture target and tap coordinates to a tap event, or null when there is no result.
 */
package app.gesture.resolve

import events.TapEvent
import gesture.GestureTarget

interface TargetPositionResolver {

    fun resolve(
        gestureTarget: GestureTarget,
        x: Int,
        y: Int
    ): TapEvent?
}
