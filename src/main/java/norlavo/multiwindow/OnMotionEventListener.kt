package norlavo.multiwindow

import android.view.MotionEvent

/** Told of each touch event of a window the recorder watches, before the window handles it. */
fun interface OnMotionEventListener {
    fun onMotionEvent(motionEvent: MotionEvent)
}
