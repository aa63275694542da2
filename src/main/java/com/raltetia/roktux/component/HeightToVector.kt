/*
 * Encodes a nullable HeightUiModel as a single animation value so a height can be animated and
 * then decoded by VectorToHeight.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import com.raltetia.modelmapper.uimodel.HeightUiModel

internal object HeightToVector : (HeightUiModel?) -> AnimationVector1D {
    override fun invoke(it: HeightUiModel?) = when (it) {
        is HeightUiModel.Fixed -> AnimationVector(it.value)
        is HeightUiModel.Percentage -> AnimationVector(it.value)
        // -1 and -2 mark the two size modes, while Fixed and Percentage pass their own value
        // through unchanged.
        HeightUiModel.MatchParent -> AnimationVector(-1F)
        HeightUiModel.WrapContent -> AnimationVector(-2F)
        null -> AnimationVector(0F)
    }
}
