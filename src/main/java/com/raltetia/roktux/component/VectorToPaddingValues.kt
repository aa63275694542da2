/*
 * Decodes a four-component vector back into padding, reading the components as start, top, end,
 * bottom. When all four are zero it returns null, which matches the null-to-zero encoding.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp

internal val VectorToPaddingValues: (AnimationVector4D) -> PaddingValues? = {
    when (Dp(it.v1) == Dp(0f) && Dp(it.v2) == Dp(0f) && Dp(it.v3) == Dp(0f) && Dp(it.v4) == Dp(0f)) {
        true -> null

        false -> PaddingValues(
            start = Dp(it.v1),
            top = Dp(it.v2),
            end = Dp(it.v3),
            bottom = Dp(it.v4),
        )
    }
}
