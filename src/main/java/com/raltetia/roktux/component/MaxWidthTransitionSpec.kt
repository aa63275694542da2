/*
 * Supplies the Dp animation spec applied when max width changes between ConditionalStyleState
 * values.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * One tween of transitionDuration milliseconds serves every segment, whichever way the state
 * changes.
 */
fun MaxWidthTransitionSpec(
    transitionDuration: Int
): @Composable Transition.Segment<ConditionalStyleState>.() -> FiniteAnimationSpec<Dp> = {
    tween(transitionDuration)
}
