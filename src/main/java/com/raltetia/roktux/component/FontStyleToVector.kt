/*
 * Encodes a FontStyle as a single animation value: Normal becomes 0 and every other style becomes
 * 1, which VectorToFontStyle reads back.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.font.FontStyle

internal object FontStyleToVector : (FontStyle) -> AnimationVector1D {
    override fun invoke(it: FontStyle) = when (it) {
        FontStyle.Normal -> AnimationVector1D(0f)
        else -> AnimationVector(1f)
    }
}
