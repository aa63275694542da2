/*
 * Draws a five-star rating bar. Five empty stars are painted first. Five full stars then go into
 * an offscreen layer, and the part of that layer right of the rating is cleared, so filled stars
 * show only up to the rating and the empty stars show through beyond it. Sizing and positions come
 * from the empty star bitmap, and the full star bitmap is drawn at the same offsets.
 */
package app.ui.ratings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun RatingsBar(
        modifier: Modifier = Modifier,
        rating: Float,
        spacing: Dp = 0.dp,
        emptyStarImage: ImageBitmap,
        fullStarImage: ImageBitmap
) {
    val localDensity = LocalDensity.current

    // The bar is five image widths plus four gaps, for example 5 × 20 + 4 × 4 = 116 dp.
    var height = with(localDensity) { emptyStarImage.height.toDp() }
    var width = with(localDensity) { emptyStarImage.width.toDp() }
    val spacingInPx = with(localDensity) { spacing.toPx() }

    Box(
            modifier =
                    modifier
                            .width(width * 5 + spacing * 4)
                            .height(height)
                            .drawBehind {
                                // Runs on every draw pass, using the pixel spacing computed during
                                // composition.
                                drawRatings(rating, emptyStarImage, fullStarImage, spacingInPx, this)
                            }
    )
}

private fun drawRatings(
        rating: Float,
        emptyStarImage: ImageBitmap,
        fullStarImage: ImageBitmap,
        spacing: Float,
        drawScope: DrawScope
) {
    drawScope.apply { drawStars(this, rating, emptyStarImage, fullStarImage, spacing) }
}

private fun drawStars(
        drawScope: DrawScope,
        rating: Float,
        emptyStarImage: ImageBitmap,
        fullStarImage: ImageBitmap,
        spacing: Float
) {
    val imageWidth = emptyStarImage.width.toFloat()
    val height = drawScope.size.height
    // Keeps the integer part of the rating, so 3.5 gives 3.
    val fullNumberOfStars = (rating - (rating - rating.toInt())).toInt()
    // Draw empty stars
    repeat(5) {
        val left = (imageWidth * it) + (it * spacing)
        with(drawScope) { drawImage(emptyStarImage, Offset(x = left, y = 0f)) }
    }
    // Now draw the non-empty stars
    drawScope.drawWithLayer {
        drawFilledStars(5, imageWidth, spacing, fullStarImage, rating, fullNumberOfStars, height, this)
    }
}

private fun drawFilledStars(
        numberOfStars: Int,
        imageWidth: Float,
        spacing: Float,
        fullStarImage: ImageBitmap,
        rating: Float,
        fullNumberOfStars: Int,
        height: Float,
        drawScope: DrawScope
) {
    // Draws all five full stars, and the rectangle below then trims them.
    repeat(numberOfStars) {
        val left = (imageWidth * it) + (it * spacing)
        drawScope.drawImage(fullStarImage, Offset(x = left, y = 0f))
    }

    // This is the left position of the partial star image
    val left =
            (imageWidth * rating) +
                    (spacing *
                            fullNumberOfStars) // Add the spacing of how many full stars there were

    // This is the width we need to draw to erase from left to right
    val widthToErase = (numberOfStars * imageWidth) + ((numberOfStars - 1) * spacing) - left

    // A transparent color under SrcIn makes the layer transparent wherever it is drawn. For
    // example, with width 20, spacing 4 and rating 3.5, left = 70 + 12 = 82 and widthToErase = 116
    // − 82 = 34, cutting star 3, which spans 72 to 92, at its midpoint. A rating of 0 erases all
    // 116.
    drawScope.drawRect(
            color = Color.Transparent,
            topLeft = Offset(left, 0f),
            size = Size(widthToErase, height),
            blendMode = BlendMode.SrcIn
    )
}

private fun DrawScope.drawWithLayer(block: DrawScope.() -> Unit) {
    with(drawContext.canvas.nativeCanvas) {
        // Null bounds and paint make the layer cover the whole canvas, and restoring to the
        // checkpoint composites it back.
        val checkPoint = saveLayer(null, null)
        block()
        restoreToCount(checkPoint)
    }
}
