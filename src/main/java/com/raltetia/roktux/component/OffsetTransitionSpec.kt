/*
 * Supplies the DpOffset animation spec for offset changes between ConditionalStyleState values.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpOffset
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * Both offset axes animate together under one tween of transitionDuration milliseconds, whatever
 * the segment.
 */
fun OffsetTransitionSpec(
    transitionDuration: Int
): @Composable Transition.Segment<ConditionalStyleState>.() -> FiniteAnimationSpec<DpOffset> = {
    tween(transitionDuration)
}
