/*
 * Supplies the WidthUiModel animation spec for width changes between ConditionalStyleState values.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import com.raltetia.modelmapper.uimodel.ConditionalStyleState
import com.raltetia.modelmapper.uimodel.WidthUiModel

/**
 * A tween of transitionDuration milliseconds is used for every segment, regardless of its initial
 * and target states.
 */
fun WidthTransitionSpec(
    transitionDuration: Int
): @Composable Transition.Segment<ConditionalStyleState>.() -> FiniteAnimationSpec<WidthUiModel> = {
    tween(transitionDuration)
}
