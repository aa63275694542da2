/*
 * Reads the color, brush, alpha and shape held by a Compose background modifier node through
 * reflection on its fields; each getter returns a fallback when the field is missing, cannot be
 * read or holds another type.
 */
package app.compose.bridge

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import com.solraren.android.compose.utils.ReflectionBaseGetter

internal class BackgroundNodeReader : ReflectionBaseGetter("androidx.compose.foundation.BackgroundNode") {

    private val colorField = getField("color")
    private val brushField = getField("brush")
    private val alphaField = getField("alpha")
    private val shapeField = getField("shape")

    fun getAlpha(node: Modifier.Node): Float = kotlin.runCatching {
        alphaField?.get(node) as? Float
    }.getOrNull() ?: 1f

    fun getBrush(node: Modifier.Node): Brush? = kotlin.runCatching {
        brushField?.get(node) as? Brush
    }.getOrNull()

    /**
     * The color field stores the inline Color class's raw packed Long, so it is reinterpreted as
     * ULong to rebuild the Color.
     */
    fun getColor(node: Modifier.Node): Color = kotlin.runCatching {
        colorField?.get(node)?.let { it as? Long }
    }.getOrNull()
        ?.let { Color(it.toULong()) }
        ?: Color.Unspecified

    fun getShape(node: Modifier.Node): Shape? = kotlin.runCatching {
        shapeField?.get(node) as? Shape
    }.getOrNull()
}
