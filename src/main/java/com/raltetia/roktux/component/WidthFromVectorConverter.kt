/*
 * Decodes an animated single-float vector back into a WidthUiModel, reversing the sentinel
 * encoding of widthToVectorConverter.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import com.raltetia.modelmapper.uimodel.WidthUiModel

// Values above 1 are fixed widths, the rest are fractions
val widthFromVectorConverter = { vector: AnimationVector1D ->
    when {
        vector.value == 0f -> {
            null
        }
        vector.value == -1f -> WidthUiModel.MatchParent
        vector.value == -2f -> WidthUiModel.WrapContent
        // The sentinel checks use exact equality, so -0.5 becomes Percentage(-0.5), and 1.0 also
        // becomes Percentage(1.0).
        vector.value > 1 -> WidthUiModel.Fixed(vector.value)
        else -> WidthUiModel.Percentage(vector.value)
    }
}
