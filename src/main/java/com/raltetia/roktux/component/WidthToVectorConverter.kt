/*
 * Encodes a nullable WidthUiModel as a one-dimensional animation vector so that widths can be
 * animated as a single float.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import com.raltetia.modelmapper.uimodel.WidthUiModel

// Sentinel values: -1 for MatchParent, -2 for WrapContent, 0 for no width
val widthToVectorConverter = { widthUiModel: WidthUiModel? ->
    when (widthUiModel) {
        is WidthUiModel.Fixed -> {
            // Fixed and Percentage share raw values, and decoding splits them at 1, so Fixed(0.5)
            // comes back as Percentage(0.5).
            AnimationVector(widthUiModel.value)
        }
        is WidthUiModel.Percentage -> {
            AnimationVector(widthUiModel.value)
        }
        WidthUiModel.MatchParent -> {
            AnimationVector(-1f)
        }
        WidthUiModel.WrapContent -> {
            AnimationVector(-2f)
        }
        null -> {
            AnimationVector(0f)
        }
    }
}
