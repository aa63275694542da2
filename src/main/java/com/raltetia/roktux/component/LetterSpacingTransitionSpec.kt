/*
 * Returns a Float tween spec for transitions over ConditionalStyleState, with the tween length
 * fixed at construction; creation happens inside one replaceable group on the given composer,
 * bracketed by trace events while tracing runs.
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
internal class LetterSpacingTransitionSpec(private val transitionDuration: Int) :
    (Transition.Segment<ConditionalStyleState>, Composer?, Int) -> FiniteAnimationSpec<Float> {
    override fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
        composer: Composer?,
        changed: Int,
    ): FiniteAnimationSpec<Float> {
        // The group is opened before tracing starts and closed after it ends, so the trace section
        // nests inside the group.
        composer!!.startReplaceableGroup(6542639)
        if (isTraceInProgress()) {
            traceEventStart(
                6542639,
                changed,
                -1,
                "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1344)",
            )
        }
        // transitionDuration is read as milliseconds; 400 gives a 400 ms tween.
        val spec = tween<Float>(durationMillis = transitionDuration)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Every call returns an equivalent spec, since only the fixed duration feeds it.
        composer.endReplaceableGroup()
        return spec
    }
}
