package compose.capture

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawTransform

/**
 * Builds a DrawTransform that writes straight into this context's canvas and size, so each call
 * changes state for any later drawing on the same context.
 */
fun DrawContext.createDrawTransform() = wrapDrawTransform(this)

private fun wrapDrawTransform(context: DrawContext) =
    object : DrawTransform {
        override fun clipPath(
            path: Path,
            clipOp: ClipOp
        ) {
            context.canvas.clipPath(path, clipOp)
        }

        override fun clipRect(
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            clipOp: ClipOp
        ) {
            context.canvas.clipRect(left, top, right, bottom, clipOp)
        }

        override val center: Offset
            get() = size.center

        override val size: Size
            get() = context.size

        override fun inset(
            left: Float,
            top: Float,
            right: Float,
            bottom: Float
        ) {
            with(context) {
                val canvas = canvas
                // Both insets on an axis are subtracted: a 100x50 size with left 10, right 5, top
                // 0 and bottom 20 becomes 85x30.
                val updatedSize =
                    Size(
                        size.width - (right + left),
                        size.height - (bottom + top)
                    )
                // Checked before size or canvas are touched, so a failing inset leaves both
                // unchanged.
                require(updatedSize.width >= 0f && updatedSize.height >= 0f) {
                    "Width and height must be greater than or equal to zero"
                }
                context.size = updatedSize
                canvas.translate(left, top)
            }
        }

        override fun rotate(
            degrees: Float,
            pivot: Offset
        ) {
            with(context) {
                val canvas = canvas
                // Translate to the pivot, rotate, then translate back, so the rotation turns about
                // the pivot and not the canvas origin.
                canvas.translate(pivot.x, pivot.y)
                canvas.rotate(degrees)
                canvas.translate(-pivot.x, -pivot.y)
            }
        }

        override fun scale(
            scaleX: Float,
            scaleY: Float,
            pivot: Offset
        ) {
            with(context) {
                val canvas = canvas
                // Same pivot order as rotate: scaling by 2 about (10, 10) keeps that point fixed
                // while others move away from it.
                canvas.translate(pivot.x, pivot.y)
                canvas.scale(scaleX, scaleY)
                canvas.translate(-pivot.x, -pivot.y)
            }
        }

        override fun transform(matrix: Matrix) {
            context.canvas.concat(matrix)
        }

        override fun translate(
            left: Float,
            top: Float
        ) {
            context.canvas.translate(left, top)
        }
    }
