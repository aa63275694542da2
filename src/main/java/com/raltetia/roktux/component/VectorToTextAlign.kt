/*
 * Decodes 1, 2 and 3 to Start, Center and End. Any other value, including a fraction between them,
 * gives Start.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.TextAlign

internal val VectorToTextAlign: (AnimationVector1D) -> TextAlign = {
    when (it.value) {
        1f -> TextAlign.Start
        2f -> TextAlign.Center
        3f -> TextAlign.End
        else -> TextAlign.Start
    }
}
