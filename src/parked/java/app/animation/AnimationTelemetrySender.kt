/*
 * Exposes a quick link, two injected helpers and a mutable state that records one animation's
 * start time and whether its telemetry was sent.
 */
package app.animation

import com.solraren.android.core.communication.error.b_2
import com.solraren.android.core.utils.s
import quicklink.QuickLink

internal class AnimationTelemetrySender(
    val srQuickLink: QuickLink,
    val systemInstantiable: s,
    val logMonitor: b_2,
) {
    var animationState: AnimationState? = null

    data class AnimationState(
        val startedAt: Long,
        var hasTelemetryBeenSent: Boolean = false,
    )
}
