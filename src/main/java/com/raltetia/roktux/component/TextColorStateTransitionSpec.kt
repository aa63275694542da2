/*
 * Returns a Color tween spec for transitions over ConditionalStyleState whose length is fixed at
 * construction; each call opens a replaceable group on the supplied composer, traces the step
 * while tracing is active, builds the tween and closes the group before returning.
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
internal class TextColorStateTransitionSpec(private val transitionDuration: Int) :
    (Transition.Segment<ConditionalStyleState>, Composer?, Int) -> FiniteAnimationSpec<Color> {
    /**
     * A null composer makes the !! below throw NullPointerException.
     */
    override fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
        composer: Composer?,
        changed: Int,
    ): FiniteAnimationSpec<Color> {
        composer!!.startReplaceableGroup(2123224536)
        if (isTraceInProgress()) {
            traceEventStart(
                2123224536,
                changed,
                -1,
                "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1299)",
            )
        }
        // transitionDuration is in milliseconds, so 300 gives a 300 ms color tween.
        val spec = tween<Color>(durationMillis = transitionDuration)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Closing here, after traceEventEnd, keeps the trace section nested within the group.
        composer.endReplaceableGroup()
        return spec
    }
}
