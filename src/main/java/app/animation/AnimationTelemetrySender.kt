/*
 * Holds the animation state shared with the supervisor, along with the clock, logger and link it
 * uses to report long animations.
 */
package app.animation

import com.solraren.android.core.communication.error.ErrorLogger
import com.solraren.android.core.utils.SystemInstantiable
import quicklink.QuickLink

internal class AnimationTelemetrySender(
    val srQuickLink: QuickLink,
    val systemInstantiable: SystemInstantiable,
    val logMonitor: ErrorLogger,
) {
    /**
     * Null while nothing animates.
     */
    var animationState: AnimationState? = null

    data class AnimationState(
        val startedAt: Long,
        var hasTelemetryBeenSent: Boolean = false,
    )
}
