package draw

import android.view.Window

/**
 * Told each time a window has drawn a frame.
 */
internal interface WindowDrawListener {
    fun onWindowDrawn(window: Window)
}
