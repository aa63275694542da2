package compose.capture

import android.graphics.Bitmap
import android.graphics.Picture
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.layout.boundsInParent
import com.solraren.android.core.communication.norlavo.MaskingType
import com.solraren.android.core.communication.norlavo.ReusableBitmap
import com.solraren.android.core.communication.norlavo.a_2

class RenderedComposition(data: CompositionData) {

    private val bitmap = ReusableBitmap(1,1)
    private val pictures = mutableListOf<Pair<Picture, Offset>>()
    private val drawsBackground = data.isEditable
    private val width = data.width
    private val height = data.height

    private val offset = data.offset

    /**
     * Only the modifier hashes are kept, which is all isLayoutChanged needs to compare against
     * later data.
     */
    private val nodes = data.nodes.map { it.modifierInfoData.modifierHash }

    /**
     * Errors are swallowed so construction never throws. Render then draws only the pictures
     * recorded before the failure, possibly none.
     */
    init {
        try {
            capturePictures(data)
        } catch (e: Exception) {
            // a failed capture leaves the composition without pictures
        }
    }

    /**
     * Hashes are compared by position, so the same nodes in a new order count as a layout change.
     */
    private fun isLayoutChanged(newData: CompositionData): Boolean {
        if (newData.nodes.size != nodes.size) {
            return true
        }

        for (i in newData.nodes.indices) {
            if (newData.nodes[i].modifierInfoData.modifierHash != nodes[i]) {
                return true
            }
        }
        return false
    }

    private fun capturePictures(data: CompositionData) {
        for (node in data.nodes) {
            val rect = node.modifierInfoData.modifierInfo.coordinates.boundsInParent()

            val drawNode = node.drawModifierNode
            val picture = Picture()
            // The recording size truncates the bounds, so bounds of 10.7 by 4.2 give a 10 by 4
            // picture.
            val canvas = picture.beginRecording(rect.width.toInt(), rect.height.toInt())

            // Editable compositions wrap the canvas in a_2, using PASSWORD masking for password
            // inputs and DEFAULT otherwise.
            val composeCanvas = if (data.isEditable) {
                val maskingType = if (data.isPasswordInput) { MaskingType.PASSWORD } else { MaskingType.DEFAULT }
                Canvas(a_2(canvas, maskingType))
            } else {
                Canvas(canvas)
            }

            with(drawNode) {
                CaptureDrawScope(
                    CaptureDrawScope.DrawContext(
                        composeCanvas,
                        rect.size,
                        data.density,
                        data.layoutDirection
                    )
                ).draw()
            }

            picture.endRecording()
            // The top-left corner is stored relative to the parent, and render subtracts the
            // composition offset from it.
            pictures.add(Pair(picture, rect.topLeft))
        }
    }

    fun render(): Bitmap {
        bitmap.m(width, height)
        val canvas = bitmap.l()

        for (pair in pictures) {
            // Save and restore stop each translate from carrying over into the next picture.
            canvas.save()
            // For example, a node at (40, 30) with an offset of (10, 10) is drawn at (30, 20).
            val offset = pair.second - this.offset
            canvas.translate(offset.x, offset.y)
            canvas.drawPicture(pair.first)
            canvas.restore()
        }
        return bitmap.k()
    }

    /**
     * Density, layout direction, offset and the password flag are not compared, so a change to
     * only these reuses the old pictures.
     */
    fun needsRerender(newData: CompositionData): Boolean {
        return newData.width != width
                || newData.height != height
                || drawsBackground != newData.isEditable
                || isLayoutChanged(newData)
    }

}
