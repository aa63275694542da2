package gesture

import androidx.core.view.ViewCompat
import com.solraren.android.analytics.internal.model.d
import com.solraren.android.core.communication.analytics.model.a_2
import visitor.NodeVisitor

internal class VisibleNodeCollector(
    val list: ArrayList<a_2>,
    val touchX: Int,
    val touchY: Int
) : NodeVisitor<a_2> {
    override fun visit(element: a_2) {
        if (!element.isVisible) {
            return
        }

        if (element is d) {
            val xy = IntArray(2)
            element.b.getLocationOnScreen(xy)
            val w = element.b.width
            val h = element.b.height

            val x = xy[0]
            val y = xy[1]

            // Inclusive ranges accept a touch exactly on the right or bottom edge (x + w).
            // Rect.contains below excludes those edges for other nodes.
            if (touchX in x..x + w && touchY in y..y + h) {
                // touchX and touchY are inside the view node's area
            } else {
                // the touch is outside of the view
                return
            }
        } else {
            if (element.bounds.width() > 0 && element.bounds.height() > 0) {
                if (element.bounds.contains(touchX, touchY)) {
                    // touchX and touchY are inside the view node's area
                } else {
                    // the touch is outside of the node
                    return
                }
            } else {
                // the view node's area is invalid
                return
            }
        }

        // d nodes whose view is detached from a window are dropped even when the hit test passes.
        val isAttachedOrNonInternal = element !is d || ViewCompat.isAttachedToWindow(element.b)
        if (!isAttachedOrNonInternal) return

        // Nodes for which f() is true are hit but not collected. The caller's list is only
        // appended to, in visit order, and never cleared here.
        if (!element.f()) {
            list.add(element)
        }
    }
}
