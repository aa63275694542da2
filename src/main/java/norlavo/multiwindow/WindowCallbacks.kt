/*
 * Turns three callback interfaces into platform listeners, each built once on first use. Touch
 * events are reported and then dispatched, and drawing is never cancelled.
 */
package norlavo.multiwindow

import android.view.ViewTreeObserver
import curtains.TouchEventInterceptor

data class WindowCallbacks(
    val onDraw: OnDrawListener,
    val onLayout: OnLayoutListener,
    val onMotionEvent: OnMotionEventListener,
) {
    /**
     * Lazy gives one instance per property, so the same object can be added and later removed.
     */
    val windowsListener = lazy {
        TouchEventInterceptor { motionEvent, dispatch ->
            onMotionEvent.onMotionEvent(motionEvent)
            dispatch(motionEvent)
        }
    }
    val preDrawListener = lazy {
        ViewTreeObserver.OnPreDrawListener {
            onDraw.onDraw()
            // Returning true lets the pending draw go ahead.
            true
        }
    }
    val globalLayoutListener = lazy {
        ViewTreeObserver.OnGlobalLayoutListener { onLayout.onLayout() }
    }
}
