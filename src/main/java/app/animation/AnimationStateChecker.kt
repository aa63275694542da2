package app.animation

import android.view.View

internal object AnimationStateChecker {
    /**
     * True only for a laid-out, visible view with a running view animation or transient state.
     */
    @Suppress("ReturnCount")
    fun isViewAnimating(view: View): Boolean {
        // Views that have not been laid out yet are not animating.
        if (!view.isLaidOut) return false

        // Only visible views can be animated.
        if (view.visibility != View.VISIBLE) return false

        // View animation that has started and not yet ended.
        val animation = view.animation
        if (animation != null && animation.hasStarted() && !animation.hasEnded()) {
            return true
        }

        // Views flagged as having transient state.
        if (view.hasTransientState()) return true

        return false
    }
}
