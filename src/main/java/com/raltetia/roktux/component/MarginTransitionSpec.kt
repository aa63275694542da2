/*
 * Supplies the PaddingValues animation spec used for margin changes between ConditionalStyleState
 * values.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * Each segment, whatever its states, animates over a tween of transitionDuration milliseconds.
 */
fun MarginTransitionSpec(
    transitionDuration: Int
): @Composable Transition.Segment<ConditionalStyleState>.() -> FiniteAnimationSpec<PaddingValues> = {
    tween(transitionDuration)
}
