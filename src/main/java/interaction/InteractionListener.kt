package interaction

import android.view.MotionEvent
import android.view.View

/**
 * Told of the user's touches on a window's root view and of the release of a touched view.
 */
internal interface InteractionListener {
    fun onTouch(rootView: View, event: MotionEvent)

    fun onRelease(view: View)
}
