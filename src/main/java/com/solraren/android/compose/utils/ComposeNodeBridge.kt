/*
 * Turns reflected Compose internals into extension functions: one draws a layout node through the
 * resolved draw overload, the other visits each modifier node of a node chain.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solraren.android.compose.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeChain

internal fun LayoutNode.drawLayoutNode(canvas: Canvas): Any? {
    return ComposeInternals.LayoutNode.drawFunction(this, canvas)
}

internal fun NodeChain.forEachModifierNode(block: (Modifier.Node) -> Unit): Any? =
    if (ComposeInternals.isComposeAtLeast110) {
        val headToTailMethod = ComposeInternals.NodeChainAccess.headToTailMethod
        headToTailMethod.invoke(this, block)
    } else {
        // Before 1.10.0 the chain is walked from head through child links until null, and the
        // function returns Unit.
        var current: Modifier.Node? = head
        while (current != null) {
            block(current)
            current = current.child
        }
    }
