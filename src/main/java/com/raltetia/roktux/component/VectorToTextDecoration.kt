/*
 * Decodes 0 to None and 1 to Underline. Every other value, such as the -1 used for line-through,
 * gives LineThrough.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.TextDecoration

internal val VectorToTextDecoration: (AnimationVector1D) -> TextDecoration = {
    when (it.value) {
        0f -> TextDecoration.None
        1f -> TextDecoration.Underline
        else -> TextDecoration.LineThrough
    }
}
