/*
 * Encodes a text alignment as a one-dimensional animation value. Left and Start become 1, Center
 * becomes 2, Right and End become 3, and any other alignment, such as Justify, falls back to 1.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.TextAlign

internal val TextAlignToVector: (TextAlign) -> AnimationVector1D = { align ->
    when (align) {
        TextAlign.Left, TextAlign.Start -> AnimationVector1D(1f)
        TextAlign.Right, TextAlign.End -> AnimationVector1D(3f)
        TextAlign.Center -> AnimationVector1D(2f)
        else -> AnimationVector1D(1f)
    }
}
