/*
 * Provides a modifier that draws a dashed rounded-rectangle outline on top of a component's
 * content, with its Dp sizes converted to pixels at the density of the composition.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

internal fun Modifier.dashedBorder(
    color: Color,
    strokeWidth: Dp,
    cornerRadiusDp: Dp
): Modifier = composed {
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.toPx() }
    val cornerRadiusPx = with(density) { cornerRadiusDp.toPx() }

    then(
        Modifier.drawWithCache {
            onDrawWithContent {
                // Content is drawn first so the dashes sit on top of it.
                drawContent()
                // Dashes and gaps are fixed at 10 px each and are not scaled by density.
                val stroke = Stroke(
                    width = strokeWidthPx,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                )
                // The rectangle spans the whole draw area, so the stroke is centred on the bounds,
                // with half its width outside them.
                drawRoundRect(
                    color = color,
                    cornerRadius = CornerRadius(cornerRadiusPx),
                    style = stroke
                )
            }
        }
    )
}
