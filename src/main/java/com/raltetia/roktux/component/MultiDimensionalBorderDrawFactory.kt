/*
 * Draws a rounded border over the composable's content, where each side can have its own stroke
 * width. Pass a CacheDrawScope to invoke and it returns that scope's onDrawWithContent result, so
 * the content is painted first and the border on top of it. The border is made of four straight
 * edges and four quarter-circle arcs, drawn clockwise from the top. Each piece is drawn with the
 * same color and optional path effect. Each corner arc takes the thinner of its two neighbouring
 * side widths.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * strokeWidthsPx is read by index as top, right, bottom and left, so it needs at least four
 * entries or drawing throws. Any further entries are ignored.
 */
internal class MultiDimensionalBorderDrawFactory(
    private val strokeWidthsPx: List<Float>,
    private val color: Color,
    private val cornerRadiusPx: Float,
    private val pathEffect: PathEffect?,
) {
    /**
     * The density parameter is the cache scope itself. The lambda given to onDrawWithContent runs
     * on every draw pass, so size is read fresh each time.
     */
    operator fun invoke(density: CacheDrawScope): DrawResult =
        density.onDrawWithContent {
            // Drawing the content before the border keeps the border visible above the content.
            drawContent()
            // Strokes are centred on their path, so each edge is drawn half its width inside the
            // bounds. For example, the top line sits at y = topWidth / 2 and covers 0 to topWidth.
            val width = size.width
            val height = size.height

            // A side whose width is zero is drawn transparent because Compose treats a zero stroke
            // width as a hairline, not as nothing. A corner is visible only when both of its sides
            // are above zero.
            val topWidth = strokeWidthsPx[0]
            val rightWidth = strokeWidthsPx[1]
            val bottomWidth = strokeWidthsPx[2]
            val leftWidth = strokeWidthsPx[3]
            // One radius is used for all four corners. Worked example with width 100, radius 8,
            // left 2 and right 4: the top edge starts at x = 8 + 1 = 9 and ends at x = 100 - 8 - 2
            // = 90.
            val radius = cornerRadiusPx

            // Top edge
            drawLine(
                color = color.takeIf { topWidth > 0 } ?: Color.Transparent,
                start = Offset(radius + leftWidth / 2, topWidth / 2),
                end = Offset(width - radius - rightWidth / 2, topWidth / 2),
                strokeWidth = topWidth,
                pathEffect = pathEffect,
            )

            // Top-right corner
            drawArc(
                color = color.takeIf { minOf(topWidth, rightWidth) > 0 } ?: Color.Transparent,
                startAngle = 270f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(width - radius * 2 - rightWidth / 2, topWidth / 2),
                size = androidx.compose.ui.geometry.Size(radius * 2, radius * 2),
                style = Stroke(width = minOf(topWidth, rightWidth), pathEffect = pathEffect),
            )

            // Right edge
            drawLine(
                color = color.takeIf { rightWidth > 0 } ?: Color.Transparent,
                start = Offset(width - rightWidth / 2, radius),
                end = Offset(width - rightWidth / 2, height - radius),
                strokeWidth = rightWidth,
                pathEffect = pathEffect,
            )

            // Bottom-right corner
            drawArc(
                color = color.takeIf { minOf(rightWidth, bottomWidth) > 0 } ?: Color.Transparent,
                startAngle = 0f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(
                    width - radius * 2 - rightWidth / 2,
                    height - radius * 2 - bottomWidth / 2,
                ),
                size = androidx.compose.ui.geometry.Size(radius * 2, radius * 2),
                style = Stroke(width = minOf(rightWidth, bottomWidth), pathEffect = pathEffect),
            )

            // Bottom edge
            drawLine(
                color = color.takeIf { bottomWidth > 0 } ?: Color.Transparent,
                start = Offset(width - radius - rightWidth / 2, height - bottomWidth / 2),
                end = Offset(radius + leftWidth / 2, height - bottomWidth / 2),
                strokeWidth = bottomWidth,
                pathEffect = pathEffect,
            )

            // Bottom-left corner
            drawArc(
                color = color.takeIf { minOf(bottomWidth, leftWidth) > 0 } ?: Color.Transparent,
                startAngle = 90f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(leftWidth / 2, height - radius * 2 - bottomWidth / 2),
                size = androidx.compose.ui.geometry.Size(radius * 2, radius * 2),
                style = Stroke(width = minOf(bottomWidth, leftWidth), pathEffect = pathEffect),
            )

            // Left edge
            drawLine(
                color = color.takeIf { leftWidth > 0 } ?: Color.Transparent,
                start = Offset(leftWidth / 2, height - radius),
                end = Offset(leftWidth / 2, radius),
                strokeWidth = leftWidth,
                pathEffect = pathEffect,
            )

            // Top-left corner
            drawArc(
                color = color.takeIf { minOf(leftWidth, topWidth) > 0 } ?: Color.Transparent,
                startAngle = 180f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(leftWidth / 2, topWidth / 2),
                size = androidx.compose.ui.geometry.Size(radius * 2, radius * 2),
                style = Stroke(width = minOf(leftWidth, topWidth), pathEffect = pathEffect),
            )
        }
}
