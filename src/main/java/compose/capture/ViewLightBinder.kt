@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package compose.capture

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.compose.bridge.ModifierNodeReflection
import com.solraren.android.compose.utils.ComposeInternals
import com.solraren.android.core.communication.norlavo.ViewLight

/**
 * Fills the given ViewLight in place and returns that same instance.
 */
fun bindNodeToViewLight(
    viewLight: ViewLight,
    uniqueId: Long,
    semanticsNode: SemanticsNode?,
    layoutInfo: LayoutInfo,
    bounds: Rect,
    zIndex: Float,
    unclippedBounds: Rect,
    alpha: Float,
    isVisible: Boolean?
): ViewLight {
    return viewLight.apply {
        r0(uniqueId)
        // Clipped bounds are truncated to Int, while unclipped left and top keep their Float
        // values.
        n0(bounds.left.toInt())
        p0(bounds.top.toInt())
        k0(unclippedBounds.left)
        l0(unclippedBounds.top)
        A0(bounds.width.toInt())
        c0(bounds.height.toInt())
        // True only when the layout is both attached and placed.
        y0(layoutInfo.isAttached && layoutInfo.isPlaced)
        // True if either a click or a long-click action exists; false without semantics.
        W(
            semanticsNode?.run {
                config.contains(SemanticsActions.OnClick) || config.contains(
                    SemanticsActions.OnLongClick
                )
            } ?: false
        )
        // Only the first entry of the text list is used; an empty list gives null.
        t0(semanticsNode?.config?.getFirstText())
        Z(semanticsNode?.config?.getEditableText())
        b0(semanticsNode?.config?.getErrorText())
        i0(isVisible)
        Y(zIndex)
        v0(alpha)
        X(true)
    }
}

fun Modifier.Node.toDrawModifierNode(): DrawModifierNode? {
    return findDrawModifierNode(this)
}

private fun isDrawNodeAllowed(node: DrawModifierNode): Boolean {
    // Nodes wrapped in a BackwardsCompatNode are only kept when their kind set
    // contains the Draw kind (4); any other draw node is always kept.
    if (node.node::class.java.simpleName == "BackwardsCompatNode") {
        val modifierNode = node.node
        // Depending on ComposeInternals.d(), the kind set is read reflectively or directly; the
        // reflective result is cast to Int.
        val kindSet = if (ComposeInternals.isComposeAtLeast110) {
            ModifierNodeReflection.INSTANCE.kindSetMethod.invoke(modifierNode, null) as Int
        } else {
            modifierNode.kindSet
        }
        if (kindSet and 0b100 != 0b100) // Check for Draw (0b100)
            return false
    }

    return true
}

/**
 * A node that is both kinds is judged as a draw node first. Delegating nodes are followed through
 * their single delegate recursively; a draw node that fails the check ends the search with null.
 */
private fun findDrawModifierNode(node: Modifier.Node): DrawModifierNode? {
    return when (node) {
        is DrawModifierNode -> return node.takeIf { isDrawNodeAllowed(it) }
        is DelegatingNode -> {
            val delegateNode: Modifier.Node? = if (ComposeInternals.isComposeAtLeast110) {
                ComposeInternals.DelegatingNodeAccess.delegateMethod.invoke(node, null) as Modifier.Node?
            } else {
                node.delegate
            }
            delegateNode?.let {
                findDrawModifierNode(it)
            }
        }

        else -> return null
    }
}

private fun SemanticsConfiguration.getEditableText(): String? {
    val editableText = this.getOrNull(SemanticsProperties.EditableText)

    return editableText?.text
}

private fun SemanticsConfiguration.getErrorText(): String? {
    return this.getOrNull(SemanticsProperties.Error)
}

private fun SemanticsConfiguration.getFirstText(): String? {
    val textLabel = this.getOrNull(SemanticsProperties.Text)
    return textLabel?.firstOrNull()?.text
}
