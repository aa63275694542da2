/*
 * Builds the Float animation spec for a transition over ConditionalStyleState as a tween of
 * constructor-set length, opening and closing its own replaceable group on the caller's composer
 * and emitting trace events only while tracing is on.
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
internal class LineHeightTransitionSpec(private val transitionDuration: Int) :
    (Transition.Segment<ConditionalStyleState>, Composer?, Int) -> FiniteAnimationSpec<Float> {
    /**
     * Throws NullPointerException if composer is null; changed is read only by the trace call.
     */
    override fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
        composer: Composer?,
        changed: Int,
    ): FiniteAnimationSpec<Float> {
        composer!!.startReplaceableGroup(-1376659073)
        if (isTraceInProgress()) {
            traceEventStart(
                -1376659073,
                changed,
                -1,
                "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1337)",
            )
        }
        // For a duration of 200, the transition's Float value reaches its target after 200 ms.
        val spec = tween<Float>(durationMillis = transitionDuration)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return spec
    }
}
