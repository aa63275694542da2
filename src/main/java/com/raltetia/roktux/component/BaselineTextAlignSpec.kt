/*
 * Supplies the animation spec for a baseline-shift transition between conditional style states:
 * every segment gets the same tween of the configured duration in milliseconds, with the tween's
 * default easing and no delay.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.BaselineShift
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

internal class BaselineTextAlignSpec(
    private val transitionDuration: Int,
) {
    @Composable
    operator fun invoke(
        segment: Transition.Segment<ConditionalStyleState>,
        composer: Composer?,
        changed: Int
    ): FiniteAnimationSpec<BaselineShift> = tween(
        durationMillis = transitionDuration,
    )
}
