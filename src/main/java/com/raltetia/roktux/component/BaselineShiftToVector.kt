/*
 * Encodes a BaselineShift as a single animation value, which VectorToBaselineShift decodes back.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.text.style.BaselineShift

internal object BaselineShiftToVector : (BaselineShift) -> AnimationVector1D {
    /**
     * Any shift other than None and Superscript, custom ones included, encodes as -0.5 and decodes
     * as Subscript.
     */
    override fun invoke(it: BaselineShift) = when (it) {
        BaselineShift.None -> AnimationVector1D(0f)
        BaselineShift.Superscript -> AnimationVector(0.5f)
        else -> AnimationVector(-0.5f)
    }
}
