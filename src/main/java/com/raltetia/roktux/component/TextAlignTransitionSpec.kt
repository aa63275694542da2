/*
 * Creates the TextAlign animation spec for a transition over ConditionalStyleState, always a tween
 * of the duration given at construction, produced inside a replaceable group on the caller's
 * composer with optional trace events around it.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.style.TextAlign
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * An implementation that only creates a TweenSpec based on
 * [transitionDuration] param, inside its own replaceable group.
 */
internal class TextAlignTransitionSpec(private val transitionDuration: Int) :
    (Transition.Segment<ConditionalStyleState>, Composer?, Int) -> FiniteAnimationSpec<TextAlign> {
    /**
     * The composer argument is required; on null the !! below throws NullPointerException. The
     * changed value only reaches the trace call.
     */
    override fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
        composer: Composer?,
        changed: Int,
    ): FiniteAnimationSpec<TextAlign> {
        composer!!.startReplaceableGroup(-1089681124)
        // Passes the same key used for the group, plus the changed flags, to the trace event.
        if (isTraceInProgress()) {
            traceEventStart(
                -1089681124,
                changed,
                -1,
                "com.raltetia.roktux.component.ModifierFactory.updateTextStyleTransitionData.<anonymous> (ModifierFactory.kt:1378)",
            )
        }
        // A transitionDuration of 600 gives a 600 ms tween.
        val spec = tween<TextAlign>(durationMillis = transitionDuration)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return spec
    }
}
