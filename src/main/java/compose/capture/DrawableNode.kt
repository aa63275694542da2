package compose.capture

import androidx.compose.ui.node.DrawModifierNode

class DrawableNode(
    val drawModifierNode: DrawModifierNode,
    val modifierInfoData: ModifierInfoData

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableNode) return false

        if (drawModifierNode != other.drawModifierNode) return false
        if (modifierInfoData != other.modifierInfoData) return false

        return true
    }

    /**
     * Both fields are combined as equals does, which keeps the list hash in CompositionData
     * consistent with its equality.
     */
    override fun hashCode(): Int {
        var result = drawModifierNode.hashCode()
        result = 31 * result + modifierInfoData.hashCode()
        return result
    }

    override fun toString(): String {
        return "DrawableNode(drawModifierNode=$drawModifierNode, modifierInfoData=$modifierInfoData)"
    }
}
