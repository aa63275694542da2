package com.raltetia.roktux.utils

/**
 * Whether a layout (or a group of offers) is animating in (Show) or out (Hide).
 */
enum class AnimationState {
    Show,
    Hide,
}
