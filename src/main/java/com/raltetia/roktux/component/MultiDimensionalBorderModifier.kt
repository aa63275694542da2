/*
 * Adds per-side border drawing to an incoming modifier chain. It converts the dp stroke widths and
 * corner radius to pixels using the current density, and it chooses a dash effect for dashed
 * borders. It then passes these values to the draw factory through drawWithCache.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.raltetia.modelmapper.uimodel.BorderStyleUiModel

internal class MultiDimensionalBorderModifier(
    private val strokeWidths: List<Float>,
    private val strokeStyle: BorderStyleUiModel,
    private val cornerRadiusDp: Float,
    private val color: Color,
) {
    @Composable
    operator fun invoke(modifier: Modifier, composer: Composer?, changed: Int): Modifier {
        val density = LocalDensity.current
        // The list order is kept, so the factory still reads top, right, bottom, left.
        val strokeWidthsPx = strokeWidths.map { with(density) { it.dp.toPx() } }
        val cornerRadius = with(density) { cornerRadiusDp.dp.toPx() }
        val pathEffect = when (strokeStyle) {
            // The dash intervals are 10 pixels on and 10 off, and they are not scaled by density.
            // Every other style gets no path effect, which draws solid strokes.
            BorderStyleUiModel.Dashed -> PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
            else -> null
        }

        // The border is appended after the caller's modifiers.
        return modifier.then(
            Modifier.drawWithCache(
                onBuildDrawCache = MultiDimensionalBorderDrawFactory(
                    strokeWidthsPx,
                    color,
                    cornerRadius,
                    pathEffect,
                )::invoke,
            ),
        )
    }
}
