/*
 * Supplies the PaddingValues animation spec for padding changes between ConditionalStyleState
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
 * The segment's states are not read, so every padding change uses a tween lasting
 * transitionDuration milliseconds.
 */
fun PaddingTransitionSpec(
    transitionDuration: Int
): @Composable Transition.Segment<ConditionalStyleState>.() -> FiniteAnimationSpec<PaddingValues> = {
    tween(transitionDuration)
}
