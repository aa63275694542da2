package compose.capture

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Draw scope for replaying one draw modifier node into a capture canvas (RenderedComposition):
 * every draw call goes to [DrawContext.canvas] at [DrawContext.size]. The node's content (what
 * lies beneath it in the layout) is captured on its own, so drawContent draws nothing here.
 */
class CaptureDrawScope private constructor(
    private val scope: CanvasDrawScope,
    context: DrawContext,
) : ContentDrawScope, DrawScope by scope {

    constructor(context: DrawContext) : this(CanvasDrawScope(), context)

    init {
        scope.drawContext.canvas = context.canvas
        scope.drawContext.size = context.size
        scope.drawContext.density = context.density
        scope.drawContext.layoutDirection = context.layoutDirection
    }

    override fun drawContent() {
        // The content is not part of this node's picture.
    }

    /**
     * Where and how the node is drawn: the canvas, the node's size, density and layout direction.
     */
    class DrawContext(
        val canvas: Canvas,
        val size: Size,
        val density: Density,
        val layoutDirection: LayoutDirection,
    )
}
