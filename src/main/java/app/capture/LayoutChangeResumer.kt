package app.capture

import android.view.View
import android.view.View.OnLayoutChangeListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Removes itself and resumes the continuation on the next layout change of the view.
 */
class LayoutChangeResumer(
    private val continuation: CancellableContinuation<Unit>
) : OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing first makes this one-shot, so resume is never called twice, which would throw.
        view.removeOnLayoutChangeListener(this)
        continuation.resume(Unit)
    }
}
