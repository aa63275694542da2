/*
 * Gives min-width Dp animations between ConditionalStyleState values a fixed-length tween.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * Every segment gets the same spec, a tween whose duration is transitionDuration milliseconds.
 */
fun MinWidthTransitionSpec(
    transitionDuration: Int
): @Composable Transition.Segment<ConditionalStyleState>.() -> FiniteAnimationSpec<Dp> = {
    tween(transitionDuration)
}
