package compose.capture

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.solraren.android.core.communication.norlavo.ViewLight

/**
 * Equality and hashCode cover every field, including name and viewLight. BitmapCache keys on
 * compositionHash only, not on this hash.
 */
class CompositionData(
    private val name: String,
    val compositionHash: Long,
    val width: Int,
    val height: Int,
    val density: Density,
    val layoutDirection: LayoutDirection,
    val offset: Offset,
    val nodes: List<DrawableNode>,
    val isPasswordInput: Boolean,
    private val viewLight: ViewLight,

    ) {

    /**
     * This is read on each access rather than stored, while RenderedComposition captures it once
     * at construction.
     */
    val isEditable: Boolean
        get() {
           // A null result counts as not editable.
           return viewLight.M() ?: false
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompositionData) return false

        if (name != other.name) return false
        if (compositionHash != other.compositionHash) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (density != other.density) return false
        if (layoutDirection != other.layoutDirection) return false
        if (offset != other.offset) return false
        // List equality compares the nodes element by element, in order.
        if (nodes != other.nodes) return false
        if (isPasswordInput != other.isPasswordInput) return false
        if (viewLight != other.viewLight) return false

        return true
    }

    /**
     * This combines the same fields as equals with the usual multiplier of 31, so equal instances
     * always hash equally.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + compositionHash.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + layoutDirection.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + nodes.hashCode()
        result = 31 * result + (if (isPasswordInput) 1 else 0)
        result = 31 * result + viewLight.hashCode()
        return result
    }

    override fun toString(): String {
        return "CompositionData(name=$name, hashCode=$compositionHash, width=$width, height=$height, density=$density, layoutDirection=$layoutDirection, offset=$offset, nodes=$nodes, isPasswordInput=$isPasswordInput, viewLight=$viewLight)"
    }
}
