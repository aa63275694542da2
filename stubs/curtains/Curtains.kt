// Stand-in for square/curtains (the window callbacks library; not served by any registry here),
// under the obfuscated names the replay SDK imports: c_2 is its touch event interceptor, c(window)
// a window's list of interceptors, View.phoneWindow the window a view stands in.
package curtains

import android.app.Activity
import android.content.ContextWrapper
import android.view.MotionEvent
import android.view.View
import android.view.Window

/**
 * Sees each touch event of a window before the window's callback does; [dispatch] passes the
 * event on (to the next interceptor, then the window) and returns whether it was handled.
 */
fun interface c_2 {
    fun a(motionEvent: MotionEvent, dispatch: (MotionEvent) -> Boolean): Boolean
}

/**
 * The touch interceptors of [window], in the order they run; the first call puts a callback in
 * front of the window's own that runs them. Null when the window has no callback.
 */
fun c(window: Window): MutableList<c_2>? {
    val current = window.callback ?: return null
    val intercepting = current as? InterceptingCallback
        ?: InterceptingCallback(current).also { window.callback = it }
    return intercepting.interceptors
}

private class InterceptingCallback(private val delegate: Window.Callback) : Window.Callback by delegate {
    val interceptors: MutableList<c_2> = mutableListOf()

    override fun dispatchTouchEvent(event: MotionEvent): Boolean = proceed(0, event)

    private fun proceed(index: Int, event: MotionEvent): Boolean =
        if (index < interceptors.size) {
            interceptors[index].a(event) { next -> proceed(index + 1, next) }
        } else {
            delegate.dispatchTouchEvent(event)
        }
}

/**
 * The window this view stands in: its activity's window when the view is in that window's
 * decor view, else the window a dialog or popup decor view holds (its `mWindow` field); null for a
 * view in no window.
 */
val View.phoneWindow: Window?
    get() {
        val root = rootView
        var context = root.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                val window = context.window
                if (window != null && window.peekDecorView() === root) return window
                break
            }
            context = context.baseContext
        }
        return try {
            val field = root.javaClass.getDeclaredField("mWindow")
            field.isAccessible = true
            field.get(root) as? Window
        } catch (e: ReflectiveOperationException) {
            null
        }
    }
