/*
 * Chains resolvers: each is asked in constructor order, the first non-null tap event is returned
 * at once, and null results when every resolver declines.
 */
package app.gesture.resolve

import events.TapEvent
import gesture.GestureTarget

internal class CompositeTargetResolver(
    vararg val resolvers: TargetPositionResolver
) : TargetPositionResolver {

    override fun resolve(
        gestureTarget: GestureTarget,
        x: Int,
        y: Int
    ): TapEvent? {
        resolvers.forEach { resolver ->
            resolver.resolve(gestureTarget, x, y)
                ?.let { return it }
        }
        return null
    }
}
