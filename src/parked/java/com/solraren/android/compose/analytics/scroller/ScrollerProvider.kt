/*
 * Finds a vertically scrollable Compose node and wraps it as a ViewNode. findScroller first asks a
 * tree walker for the nodes under the point and maps each one back to a SemanticsNode. It lazily
 * takes the first of them that yields a scroller. When the point is null or nothing under it
 * scrolls, it falls back to a depth-first search from the root that tries each node before its
 * children.
 */
package com.solraren.android.compose.analytics.scroller

import android.graphics.Point
import android.graphics.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solraren.android.compose.analytics.scroller.verticalscroller.VerticalLazyScroller
import com.solraren.android.compose.analytics.scroller.verticalscroller.VerticalScroller
import com.solraren.android.core.utils.CollectionUtils
import app.compose.bridge.ComposeNodeConverter
import composetree.ComposeTreeWalker
import norlavo.view.ViewNode

internal fun createScroller(node: SemanticsNode): ViewNode? {
    // A node gets a scroller only if it has both a vertical scroll range and a ScrollBy action.
    val range = node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) ?: return null
    val scrollByAction =
        node.config.getOrNull(SemanticsActions.ScrollBy)?.action
            ?: return null
    val scrollToIndexAction = node.config.getOrNull(SemanticsActions.ScrollToIndex)?.action
    val rect = with(node.boundsInWindow) {
        Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
    }
    // A ScrollToIndex action selects the lazy scroller, which also receives the converted node;
    // otherwise a plain VerticalScroller keyed by the semantics id is built.
    return if (scrollToIndexAction == null) {
        VerticalScroller(node.layoutInfo.semanticsId.toString(), rect, range, scrollByAction)
    } else {
        VerticalLazyScroller(
            scrollToIndexAction,
            scrollByAction,
            range,
            rect,
            ComposeNodeConverter.fromSemanticsNode(node),
        )
    }
}

private fun SemanticsNode.findScrollerAtPoint(point: Point?): ViewNode? {
    if (point == null) return null
    return ComposeTreeWalker().nodesAt(ComposeNodeConverter.fromSemanticsNode(this), point)
        .let(CollectionUtils::toIterable)
        .asSequence()
        .map(NodeMapper)
        .map { createScroller(it) }
        .firstOrNull { it != null }
}

internal fun findScroller(rootNode: SemanticsNode, point: Point?): ViewNode? {
    return rootNode.findScrollerAtPoint(point) ?: rootNode.searchScroller()
}

private fun SemanticsNode.searchScroller(): ViewNode? {
    return createScroller(this) ?: children.asSequence().map { it.searchScroller() }
        .firstOrNull { it != null }
}
