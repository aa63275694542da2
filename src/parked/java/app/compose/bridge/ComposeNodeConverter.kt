/*
 * Converts Compose layout nodes, semantics nodes and views hosted through AndroidViewHolder into
 * SemanticsTreeNode wrappers. Every path ends in createUiNode, which wraps a LayoutNode in
 * ComposeUiNodeImpl. The view and semantics paths first resolve a LayoutNode, either through an
 * accessor taken from ComposeInternals or through the direct property, depending on the
 * ComposeInternals check.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.bridge

import android.view.View
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.viewinterop.AndroidViewHolder
import com.solraren.android.compose.utils.ComposeInternals
import com.solraren.android.compose.utils.ComposeUiNodeImpl
import com.solraren.android.core.communication.analytics.model.a_2
import uinode.SemanticsTreeNode
import uinode.SemanticsTreeNode.DefaultAccessibilityNode

/**
 * Returns null if the context check fails, the view's parent is not an AndroidViewHolder, or the
 * holder's layout node has no parent; otherwise it wraps that parent.
 */
fun View.findHolderParentNode(context: a_2.a_3): a_2? {
    if (!context.b()) return null

    val holder = parent as? AndroidViewHolder
    val layoutNode = holder?.layoutNode ?: return null

    val parent = if (ComposeInternals.a.d()) {
        ComposeInternals.LayoutNode.a.e().invoke(layoutNode) as LayoutNode?
    } else {
        layoutNode.parent
    } ?: return null

    return parent.fromLayoutNode(context)
}

fun createUiNode(
    node: LayoutNode,
    context: a_2.a_3,
): SemanticsTreeNode = ComposeUiNodeImpl(node, context)

/**
 * Without an argument, each call uses a new DefaultAccessibilityNode as the context.
 */
fun LayoutNode.fromLayoutNode(
    context: a_2.a_3 = DefaultAccessibilityNode(),
) = createUiNode(this, context)

fun SemanticsNode.fromSemanticsNode(
    context: a_2.a_3 = DefaultAccessibilityNode(),
) = createUiNode(
    node = if (ComposeInternals.a.d()) {
        ComposeInternals.c_2.a.a().invoke(this) as LayoutNode
    } else {
        layoutNode
    },
    context = context,
)
