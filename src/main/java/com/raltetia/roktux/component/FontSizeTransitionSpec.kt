/*
 * Returns a Float tween spec of fixed duration for transitions over ConditionalStyleState; the
 * work runs inside its own replaceable group, opened and closed on the composer passed in, with
 * optional trace events between.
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
internal class FontSizeTransitionSpec(private val transitionDuration: Int) :
    (Transition.Segment<ConditionalStyleState>, Composer?, Int) -> FiniteAnimationSpec<Float> {
    override fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
        composer: Composer?,
        changed: Int,
    ): FiniteAnimationSpec<Float> {
        // The group is opened first so the single path below can end it again; the same key is
        // also given to traceEventStart.
        composer!!.startReplaceableGroup(-1879717900)
        if (isTraceInProgress()) {
            traceEventStart(
                -1879717900,
                changed,
                -1,
                "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1330)",
            )
        }
        // transitionDuration is used as milliseconds, so 500 yields a half-second tween.
        val spec = tween<Float>(durationMillis = transitionDuration)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return spec
    }
}
