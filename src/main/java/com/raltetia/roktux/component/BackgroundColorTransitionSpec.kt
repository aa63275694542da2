/*
 * Produces the Color animation spec for a transition over ConditionalStyleState: a tween whose
 * length comes from the constructor, created inside a replaceable group on the caller's composer
 * and optionally wrapped in trace events.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * An implementation that only creates a TweenSpec based on
 * [transitionDuration] param, inside its own replaceable group.
 */
internal class BackgroundColorTransitionSpec(private val transitionDuration: Int) :
    (Transition.Segment<ConditionalStyleState>, Composer?, Int) -> FiniteAnimationSpec<Color> {
    /**
     * Requires a non-null composer, since the !! below throws NullPointerException on null;
     * changed is only passed on to tracing.
     */
    override fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
        composer: Composer?,
        changed: Int,
    ): FiniteAnimationSpec<Color> {
        composer!!.startReplaceableGroup(-1087050590)
        if (isTraceInProgress()) {
            traceEventStart(
                -1087050590,
                changed,
                -1,
                "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:183)",
            )
        }
        // For transitionDuration 300 this yields a 300 ms tween with zero delay.
        val spec = tween<Color>(durationMillis = transitionDuration)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Must pair with the start call above so the composer's groups stay balanced.
        composer.endReplaceableGroup()
        return spec
    }
}
