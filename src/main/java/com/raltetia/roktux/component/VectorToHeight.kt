/*
 * Decodes HeightToVector's values back into a HeightUiModel, with 0, -1 and -2 as sentinels.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector1D
import com.raltetia.modelmapper.uimodel.HeightUiModel

internal object VectorToHeight : (AnimationVector1D) -> HeightUiModel? {
    override fun invoke(it: AnimationVector1D): HeightUiModel? = when {
        it.value == 0f -> null
        it.value == -1f -> HeightUiModel.MatchParent
        it.value == -2f -> HeightUiModel.WrapContent
        // Above 1 means Fixed, otherwise Percentage, so 48 gives Fixed(48) while 1 or 0.5 gives
        // Percentage.
        it.value > 1f -> HeightUiModel.Fixed(it.value)
        else -> HeightUiModel.Percentage(it.value)
    }
}
