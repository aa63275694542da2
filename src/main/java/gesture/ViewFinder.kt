package gesture

import android.view.View
import java.lang.ref.WeakReference

/**
 * Picks the view a gesture is attributed to among the views under the touch point.
 */
interface ViewFinder {
    /** The target for [request], or null when this finder does not handle it or finds none. */
    fun find(request: Request): GestureTarget?

    /** What is asked for, with the views under the touch point, innermost first. */
    sealed class Request(val views: ViewChain) {
        /** The view a tap is reported on: the innermost clickable one. */
        class Clickable(views: ViewChain) : Request(views)
    }

    /** Views held weakly in a singly linked chain, so a pending request keeps no screen alive. */
    class ViewChain(val head: Node?) {
        class Node(val reference: WeakReference<View>, val next: Node?)
    }
}
