package com.raltetia.roktux.component

import android.graphics.BlurMaskFilter
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A simple drawer that applies a colored shadow effect to a composable,
 * using the drawBehind modifier.
 *
 * @param spread The spread radius of the shadow, which expands the shadow beyond the bounds of the original shape.
 * @param offsetX The horizontal offset of the shadow, moving it left or right relative to the shape.
 * @param offsetY The vertical offset of the shadow, moving it up or down relative to the shape.
 * @param color The color of the shadow.
 * @param blurRadius The blur radius of the shadow. A value of 0.dp results in a sharp shadow.
 * @param cornerRadiusDp The corner radius of the shadow.
 */
internal class ColoredShadowDrawer(
    private val spread: Dp,
    private val offsetX: Dp,
    private val offsetY: Dp,
    private val color: Color,
    private val blurRadius: Dp,
    private val cornerRadiusDp: Dp,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val canvas = drawScope.drawContext.canvas
            val shadowPaint = Paint().apply {
                // The blur mask filter is set on the framework paint behind the Compose Paint.
                asFrameworkPaint().apply {
                    this.color = this@ColoredShadowDrawer.color.toArgb()
                    // A zero blur radius sets no mask filter, which keeps the shadow edges sharp.
                    if (blurRadius != 0.dp) {
                        maskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
                    }
                }
            }

            // Example: a 100x50 px size with 4 px spread and offsetX 2 px gives left -2 and right
            // 106.
            val spreadPx = spread.toPx()
            val left = 0f - spreadPx + offsetX.toPx()
            val top = 0f - spreadPx + offsetY.toPx()
            val right = drawScope.size.width + spreadPx + offsetX.toPx()
            val bottom = drawScope.size.height + spreadPx + offsetY.toPx()

            // This path is the component's own rounded bounds without spread or offset, so the
            // Difference clip cuts out exactly the area the component covers.
            val outerPath = Path().apply {
                addRoundRect(
                    RoundRect(
                        Rect(0f, 0f, drawScope.size.width, drawScope.size.height),
                        CornerRadius(cornerRadiusDp.toPx(), cornerRadiusDp.toPx())
                    )
                )
            }

            // Only draw the shadow outside of the component's own bounds
            drawScope.clipPath(outerPath, ClipOp.Difference) {
                // Spread grows the rect on every side, and the offset then shifts the whole rect.
                val shadowRect = Rect(
                    left = left,
                    top = top,
                    right = right,
                    bottom = bottom
                )
                val shadowPath = Path().apply {
                    addRoundRect(
                        RoundRect(
                            shadowRect,
                            CornerRadius(cornerRadiusDp.toPx(), cornerRadiusDp.toPx())
                        )
                    )
                }
                // Drawing goes straight to the canvas with shadowPaint so the framework mask
                // filter stays in effect.
                canvas.drawPath(shadowPath, shadowPaint)
            }
        }
    }
}
