package tracking.listeners

import android.view.MotionEvent
import android.view.ViewGroup

/**
 * Told of each touch of the screen that the session replay records, with the decor view of the
 * window touched when it is known.
 */
internal interface TouchListener {
    fun onTouch(event: MotionEvent, decorView: ViewGroup?)
}
