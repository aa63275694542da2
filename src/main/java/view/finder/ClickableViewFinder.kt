/*
 * Picks the view a click gesture is reported against, from a request's linked list of referenced
 * views, skipping nodes whose reference returns null. Only clickable requests are handled. It
 * prefers the first live clickable view, falls back to the first live view of any kind, and
 * returns null when every reference is empty.
 */
package view.finder

import android.view.View
import androidx.core.util.Predicate
import gesture.GestureTarget
import gesture.ViewFinder
import gesture.ViewFinder.Request

class ClickableViewFinder : ViewFinder {

    override fun find(request: Request): GestureTarget? {
        // Any other request kind yields no target.
        if (request !is Request.Clickable) return null

        fun isClickableView(view: View?): Boolean =
            view != null && view.isClickable

        val filter = Predicate<View> { isClickableView(it) }

        // First still referenced view that matches the filter
        var clickableView: View? = null
        var node = request.views.head
        while (node != null) {
            val candidate = node.reference.get()
            if (candidate != null && filter.test(candidate)) {
                clickableView = candidate
                break
            }
            node = node.next
        }

        // Otherwise fall back to the first still referenced view
        if (clickableView == null) {
            var fallbackNode = request.views.head
            while (fallbackNode != null) {
                val candidate = fallbackNode.reference.get()
                if (candidate != null) {
                    clickableView = candidate
                    break
                }
                fallbackNode = fallbackNode.next
            }
        }

        return if (clickableView != null) {
            // A fallback view that isn't clickable, or a clickable view with no click listeners,
            // is flagged as a rage click.
            GestureTarget(
                view = clickableView,
                reportType = GestureTarget.ReportType.DEFAULT,
                isRageClick = !clickableView.isClickable || !clickableView.hasOnClickListeners(),
            )
        } else {
            null
        }
    }
}
