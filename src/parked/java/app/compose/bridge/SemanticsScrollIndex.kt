/*
 * Adjusts a child index of a semantics tree node for vertical scrolling. It also exposes an
 * AndroidComposeView's unmerged semantics root and a SemanticsTreeNode built from its root
 * LayoutNode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.bridge

import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solraren.android.core.communication.analytics.model.a_2
import uinode.SemanticsTreeNode
import uinode.SemanticsTreeNode.DefaultAccessibilityNode

fun scrollIndexOffset(node: SemanticsTreeNode, index: Int): Int =
    node.computeScrollIndexOffset(index)

/**
 * Returns the child's value when present; otherwise returns the index, adjusted only for
 * collections that have a vertical scroll range.
 */
private fun SemanticsTreeNode.computeScrollIndexOffset(index: Int): Int {
    // A child at this index may already provide the value.
    childNodes.getOrNull(index)?.g()?.let { return it }

    // Without a semantics node, the index is returned unchanged.
    val vertical = semanticsNode ?: return index

    // For a vertically scrolled collection, estimate how many items were scrolled past.
    return if (
        vertical.config.contains(SemanticsProperties.CollectionInfo) &&
        vertical.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null
    ) {
        val range = vertical.config[SemanticsProperties.VerticalScrollAxisRange]
        // With no children, there is nothing to measure against, so the index is returned as is.
        val firstVisibleNode = childNodes.firstOrNull() ?: return index
        val nodeOffset = vertical.boundsInWindow.top - firstVisibleNode.bounds.top
        // Example: range value 1800 and nodeOffset 100 give 1700 scrolled, which is 3 items of
        // 500, so index 2 becomes 5. Negative results are clamped to 0.
        val estimatedFirstVisibleScrolled = (range.value() - nodeOffset).toInt().coerceAtLeast(0)
        val estimatedItemHeight = 500
        val estimatedFirstVisibleIndex = estimatedFirstVisibleScrolled / estimatedItemHeight
        index + estimatedFirstVisibleIndex
    } else {
        index
    }
}

/**
 * Root of the semantics tree without merging of descendant semantics.
 */
val AndroidComposeView.unmergedRoot: SemanticsNode get() = semanticsOwner.unmergedRootSemanticsNode

fun AndroidComposeView.toComposeNode(
    context: a_2.a_3 = DefaultAccessibilityNode(),
): SemanticsTreeNode // Use root LayoutNode (compose-path) to build compose-specific wrapper
    = root.fromLayoutNode(context)
