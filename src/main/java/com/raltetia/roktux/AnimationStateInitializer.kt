package com.raltetia.roktux

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.raltetia.roktux.utils.AnimationState

/**
 * Initializer for animation state.
 * Creates the animation state with Show as its initial value.
 */
internal object AnimationStateInitializer : () -> MutableState<AnimationState> {
    override fun invoke(): MutableState<AnimationState> {
        // Each call returns a new state starting at Show. CloseLayout later switches it to Hide.
        return mutableStateOf(AnimationState.Show)
    }
}
