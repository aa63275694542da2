/*
 * On each window draw, asks the supervisor whether any registered view under that window's decor
 * view is animating, and posts onDrawRunnable to the UI handler only when the result flips from
 * animating to not animating.
 */
package app.animation

import android.os.Handler
import android.view.Window
import capture.OnDrawRunnable
import draw.WindowDrawListener

internal class AnimationDrawObserver(
    private val animationSupervisor: AnimationSupervisor,
    private val uiHandler: Handler,
) : WindowDrawListener {
    override fun onWindowDrawn(window: Window) {
        val currentDecor = window.decorView
        val lastAnimatingState = wasAnimating
        val isAnimating = animationSupervisor.hasActiveAnimation(currentDecor)
        // A single flag serves every window, so draws from different windows compare against each
        // other's last result.
        wasAnimating = isAnimating
        // When an animation under the decor view has just ended, post the on-draw runnable.
        if (lastAnimatingState && !isAnimating) {
            uiHandler.post(onDrawRunnable)
        }
    }

    private var wasAnimating = false

    /**
     * Must be assigned before a draw that ends an animation, or the post throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onDrawRunnable: OnDrawRunnable
}
