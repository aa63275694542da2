/*
 * Encodes a text decoration as an animation value. None is 0, Underline is 1, and anything else,
 * including LineThrough or a combined decoration, is -1.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.TextDecoration

internal val TextDecorationToVector: (TextDecoration) -> AnimationVector1D = {
    when (it) {
        TextDecoration.None -> AnimationVector1D(0f)
        TextDecoration.Underline -> AnimationVector1D(1f)
        else -> AnimationVector1D(-1f)
    }
}
