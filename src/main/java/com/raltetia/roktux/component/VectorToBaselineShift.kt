/*
 * Decodes BaselineShiftToVector's codes, matching only exactly 0 and 0.5, so an in-between
 * animated value such as 0.25 yields Subscript.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.BaselineShift

internal object VectorToBaselineShift : (AnimationVector1D) -> BaselineShift {
    override fun invoke(it: AnimationVector1D) = when (it.value) {
        0f -> BaselineShift.None
        0.5f -> BaselineShift.Superscript
        else -> BaselineShift.Subscript
    }
}
