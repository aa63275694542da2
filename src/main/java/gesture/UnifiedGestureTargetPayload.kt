/*
 * Wraps a single node as a GestureTarget payload and gives it value semantics. Two payloads are
 * equal, hash alike and print alike exactly when their wrapped nodes do, so equality rests on the
 * node class's own equals.
 */
package gesture

import com.solraren.android.core.communication.analytics.model.ViewNode as a_2
import gesture.GestureTarget

internal class UnifiedGestureTargetPayload(
    val node: a_2,
) : GestureTarget.Payload {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is UnifiedGestureTargetPayload) {
            return false
        }

        if (node != other.node) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return node.hashCode()
    }

    override fun toString(): String {
        return "UnifiedGestureTargetPayload(node=$node)"
    }
}
