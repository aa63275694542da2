package app.animation

import android.view.View
import com.solraren.android.core.utils.SystemInstantiable
import java.lang.ref.WeakReference

internal class AnimationSupervisor(
    private val systemInstantiable: SystemInstantiable,
    private val animationStateChecker: AnimationStateChecker,
    private val animationTelemetrySender: AnimationTelemetrySender,
) {
    /**
     * Weak references let views be collected; removeDeadViews later drops entries whose view is
     * gone.
     */
    private val animatingViews = mutableMapOf<Any, WeakReference<View>>()

    fun removeDeadViews() {
        // filterValues builds a separate map, so removals never happen while iterating the live
        // map.
        animatingViews.filterValues { it.get() == null }.forEach {
            animatingViews.remove(it.key)
        }
    }

    fun hasActiveAnimation(root: View): Boolean {
        // Check whether any registered view attached to this root is currently animating.
        val isAnimating =
            animatingViews.values.any { maybeView: WeakReference<View> ->
                val view = maybeView.get()
                if (view != null) {
                    val isAnimating = animationStateChecker.isViewAnimating(view)

                    // An animating view under a different window root does not count.
                    isAnimating && view.rootView == root
                } else {
                    false
                }
            }

        // If we detect an ongoing animation, we check first if it hasn't been set before. If not, we register the start timestamp for the animation
        // and this will be used for checking if the animation is running for too long.
        if (isAnimating && animationTelemetrySender.animationState == null) {
            animationTelemetrySender.animationState =
                AnimationTelemetrySender.AnimationState(
                    animationTelemetrySender.systemInstantiable.currentTimeMillis(),
                )
        } else if (!isAnimating) {
            // Clearing whenever nothing animates gives the next animation a fresh start time and
            // its own warning.
            animationTelemetrySender.animationState = null
        }

        // If an animation state exists and it's been running for more than 1 second, we verify if the telemetry for this case hasn't been sent for this animation
        // and if not, we send a warning about the long animation.
        animationTelemetrySender.animationState?.let { state ->
            val millis = animationTelemetrySender.systemInstantiable.currentTimeMillis() - state.startedAt

            // Example: started at 5000 ms, now 6200 ms gives 1200 > 1000, so one warning goes out;
            // the flag blocks repeats until state resets.
            if (millis > 1000L && !state.hasTelemetryBeenSent) {
                animationTelemetrySender.logMonitor.warn(
                    "Session Replay detected long animation",
                    mapOf("srLink" to animationTelemetrySender.srQuickLink.link),
                )

                animationTelemetrySender.animationState?.hasTelemetryBeenSent = true
            }
        }

        return isAnimating
    }
}
