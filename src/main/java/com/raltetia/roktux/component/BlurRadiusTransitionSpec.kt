/*
 * Supplies a Float animation spec for a transition over ConditionalStyleState, always a tween of
 * the constructor-given duration, built between matching group start and end calls on the given
 * composer.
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
internal class BlurRadiusTransitionSpec(private val transitionDuration: Int) :
    (Transition.Segment<ConditionalStyleState>, Composer?, Int) -> FiniteAnimationSpec<Float> {
    override fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
        composer: Composer?,
        changed: Int,
    ): FiniteAnimationSpec<Float> {
        composer!!.startReplaceableGroup(-857796109)
        // Trace events are emitted only while tracing is active, and the end call below is guarded
        // the same way so start and end stay paired.
        if (isTraceInProgress()) {
            traceEventStart(
                -857796109,
                changed,
                -1,
                "com.raltetia.roktux.component.ModifierFactory.updateTransitionData.<anonymous> (ModifierFactory.kt:298)",
            )
        }
        // A duration of 150 gives a tween running 150 ms from the segment's initial value to its
        // target value.
        val spec = tween<Float>(durationMillis = transitionDuration)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return spec
    }
}
