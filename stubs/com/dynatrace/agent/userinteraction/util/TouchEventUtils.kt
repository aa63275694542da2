// Stand-in for the Dynatrace agent's touch helpers (com.dynatrace.agent.userinteraction.util; not served by any registry here): action mapping and hit testing on the view tree.
package com.dynatrace.agent.userinteraction.util

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.dynatrace.agent.userinteraction.model.TouchAction

internal object TouchEventUtils {
    fun getTouchAction(event: MotionEvent): TouchAction = when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> TouchAction.DOWN
        MotionEvent.ACTION_UP -> TouchAction.UP
        MotionEvent.ACTION_MOVE -> TouchAction.MOVE
        MotionEvent.ACTION_POINTER_DOWN -> TouchAction.POINTER_DOWN
        MotionEvent.ACTION_POINTER_UP -> TouchAction.POINTER_UP
        else -> TouchAction.UNKNOWN
    }

    /** The deepest visible view under (x, y) in [root]'s coordinates; [root] itself if no child is hit. */
    fun findViewAt(root: ViewGroup, x: Int, y: Int): View {
        val rect = Rect()
        for (i in root.childCount - 1 downTo 0) {
            val child = root.getChildAt(i)
            if (child.visibility != View.VISIBLE) continue
            child.getHitRect(rect)
            if (rect.contains(x, y)) {
                return if (child is ViewGroup) findViewAt(child, x - child.left, y - child.top) else child
            }
        }
        return root
    }
}
