/*
 * Function object that turns a SemanticsTreeNode into a Compose SemanticsNode by calling its
 * toSemanticsNode.
 */
package com.solraren.android.compose.analytics.scroller

import androidx.compose.ui.semantics.SemanticsNode
import uinode.SemanticsTreeNode

internal object NodeMapper : (SemanticsTreeNode) -> SemanticsNode {
    override fun invoke(node: SemanticsTreeNode): SemanticsNode {
        return node.toSemanticsNode()
    }
}
