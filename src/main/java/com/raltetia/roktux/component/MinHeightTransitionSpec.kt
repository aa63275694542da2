/*
 * Gives min-height Dp animations between ConditionalStyleState values a fixed-length tween.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * transitionDuration is the tween length in milliseconds, and the segment's states never change
 * the spec.
 */
fun MinHeightTransitionSpec(
    transitionDuration: Int
): @Composable Transition.Segment<ConditionalStyleState>.() -> FiniteAnimationSpec<Dp> = {
    tween(transitionDuration)
}
