/*
 * Creates the FontStyle animation spec for a transition over ConditionalStyleState as a tween
 * whose duration is set once in the constructor; each call wraps that creation in a replaceable
 * group on the supplied composer, with trace markers when tracing runs.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.font.FontStyle
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * An implementation that only creates a TweenSpec based on
 * [transitionDuration] param, inside its own replaceable group.
 */
internal class FontStyleTransitionSpec(private val transitionDuration: Int) :
    (Transition.Segment<ConditionalStyleState>, Composer?, Int) -> FiniteAnimationSpec<FontStyle> {
    /**
     * The composer must not be null; the !! below throws NullPointerException on null before any
     * group is opened.
     */
    override fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
        composer: Composer?,
        changed: Int,
    ): FiniteAnimationSpec<FontStyle> {
        composer!!.startReplaceableGroup(878330602)
        if (isTraceInProgress()) {
            traceEventStart(
                878330602,
                changed,
                -1,
                "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1408)",
            )
        }
        val spec = tween<FontStyle>(durationMillis = transitionDuration)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Ends the group begun above after tracing has stopped, keeping the nesting order: start
        // group, start trace, end trace, end group.
        composer.endReplaceableGroup()
        return spec
    }
}
