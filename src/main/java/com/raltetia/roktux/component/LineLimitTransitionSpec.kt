/*
 * Supplies an Int tween spec for transitions over ConditionalStyleState whose duration is set in
 * the constructor; each call builds it within a replaceable group it starts and ends on the given
 * composer, tracing in between when enabled.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * An implementation that only creates a TweenSpec based on
 * [transitionDuration] param, inside its own replaceable group.
 */
internal class LineLimitTransitionSpec(private val transitionDuration: Int) :
    (Transition.Segment<ConditionalStyleState>, Composer?, Int) -> FiniteAnimationSpec<Int> {
    override fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
        composer: Composer?,
        changed: Int,
    ): FiniteAnimationSpec<Int> {
        // Starts the group that endReplaceableGroup below closes; both must run on the same
        // composer for the group to balance.
        composer!!.startReplaceableGroup(1101810412)
        if (isTraceInProgress()) {
            traceEventStart(
                1101810412,
                changed,
                -1,
                "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1354)",
            )
        }
        // With a duration of 100 this is a 100 ms tween starting without delay.
        val spec = tween<Int>(durationMillis = transitionDuration)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return spec
    }
}
