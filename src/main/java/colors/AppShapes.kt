package colors

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Corner shapes of the Compose screens: small 4dp, medium 8dp (cards), large 12dp. `shapes`,
 * `shapes()`, `getShapes()` and `current()` all give the same set.
 */
object AppShapes {
    val shapes: Shapes = Shapes(
        small = RoundedCornerShape(4.dp),
        medium = RoundedCornerShape(8.dp),
        large = RoundedCornerShape(12.dp)
    )
    val medium: Shape = shapes.medium
    fun shapes(): Shapes = shapes
    @JvmName("getShapesSet") fun getShapes(): Shapes = shapes
    fun current(): Shapes = shapes
}
