/*
 * Decodes FontStyleToVector's values: only exactly 0 is Normal, and anything else, even a
 * mid-animation 0.3, is Italic.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.font.FontStyle

internal object VectorToFontStyle : (AnimationVector1D) -> FontStyle {
    override fun invoke(it: AnimationVector1D) = when (it.value) {
        0f -> FontStyle.Normal
        else -> FontStyle.Italic
    }
}
