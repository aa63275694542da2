/*
 * Supplies the Dp animation spec for max-height changes between ConditionalStyleState values.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * The segment receiver is unused, so every transition runs a tween of transitionDuration
 * milliseconds.
 */
fun MaxHeightTransitionSpec(
    transitionDuration: Int
): @Composable Transition.Segment<ConditionalStyleState>.() -> FiniteAnimationSpec<Dp> = {
    tween(transitionDuration)
}
