/*
 * Supplies the HeightUiModel animation spec for transitions between ConditionalStyleState values.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import com.raltetia.modelmapper.uimodel.ConditionalStyleState
import com.raltetia.modelmapper.uimodel.HeightUiModel

/**
 * The lambda ignores the segment's states, so every change uses one tween of transitionDuration
 * milliseconds.
 */
fun HeightTransitionSpec(
    transitionDuration: Int
): @Composable Transition.Segment<ConditionalStyleState>.() -> FiniteAnimationSpec<HeightUiModel> = {
    tween(transitionDuration)
}
