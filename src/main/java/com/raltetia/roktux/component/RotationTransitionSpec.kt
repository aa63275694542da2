/*
 * Supplies the Float animation spec for rotation changes between ConditionalStyleState values.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * Every segment gets a tween of transitionDuration milliseconds.
 */
fun RotationTransitionSpec(
    transitionDuration: Int
): @Composable Transition.Segment<ConditionalStyleState>.() -> FiniteAnimationSpec<Float> = {
    tween(transitionDuration)
}
