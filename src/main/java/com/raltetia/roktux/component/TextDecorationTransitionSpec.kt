/*
 * Produces the TextDecoration animation spec for a transition over ConditionalStyleState: a tween
 * of the constructor-given duration, created inside its own replaceable group on the caller's
 * composer and traced while tracing is enabled.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.style.TextDecoration
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * An implementation that only creates a TweenSpec based on
 * [transitionDuration] param, inside its own replaceable group.
 */
internal class TextDecorationTransitionSpec(private val transitionDuration: Int) :
    (Transition.Segment<ConditionalStyleState>, Composer?, Int) -> FiniteAnimationSpec<TextDecoration> {
    override fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
        composer: Composer?,
        changed: Int,
    ): FiniteAnimationSpec<TextDecoration> {
        // Opens the group before anything else so that the trace section and tween creation both
        // sit inside it.
        composer!!.startReplaceableGroup(-318692885)
        // traceEventEnd below is guarded by the same check, keeping start and end calls paired.
        if (isTraceInProgress()) {
            traceEventStart(
                -318692885,
                changed,
                -1,
                "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1423)",
            )
        }
        // With transitionDuration 350 the tween lasts 350 ms.
        val spec = tween<TextDecoration>(durationMillis = transitionDuration)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return spec
    }
}
