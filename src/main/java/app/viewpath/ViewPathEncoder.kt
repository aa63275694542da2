package app.viewpath

import android.view.View
import android.view.ViewGroup
import app.logging.resolveViewId
import ui.intercept.TouchFilter

/**
 * Encodes where a view stands in its window as a path from the root view down to it, one segment
 * a view joined by '>': the class's simple name, its index among its parent's children as
 * ":eq(n)", and "#" with its id name when it has one, e.g. "FrameLayout:eq(0)>Button:eq(2)#buy".
 * Views that [viewFilter] intercepts under their parent (refresh spinners, system-ui helper
 * views, views inside Compose hosts) take no segment and are not counted in their siblings'
 * indexes, so the paths of the other views stay the same whether they are present or not.
 */
internal class ViewPathEncoder(private val viewFilter: TouchFilter) {

    fun encode(view: View): String {
        val segments = ArrayList<String>()
        var current: View? = view
        while (current != null) {
            val parent = current.parent as? ViewGroup
            if (parent == null || !viewFilter.shouldIntercept(current, parent)) {
                segments.add(segment(current, parent))
            }
            current = parent
        }
        segments.reverse()
        return segments.joinToString(separator = ">")
    }

    private fun segment(view: View, parent: ViewGroup?): String {
        val index = if (parent == null) 0 else indexIn(view, parent)
        val name = view.resolveViewId(null)
        val base = "${view.javaClass.simpleName}:eq($index)"
        return if (name != null) "$base#$name" else base
    }

    private fun indexIn(view: View, parent: ViewGroup): Int {
        var index = 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child === view) return index
            if (!viewFilter.shouldIntercept(child, parent)) index++
        }
        return index
    }
}
