package uinode

import androidx.compose.ui.semantics.SemanticsNode
import com.solraren.android.core.communication.analytics.model.ViewNode

/**
 * A node of a Compose tree as the SDK walks it, backed by the Compose semantics node it was made
 * from (null once that node is gone from the composition).
 */
interface SemanticsTreeNode : ViewNode {
    fun getSemanticsNode(): SemanticsNode?

    /** The backing semantics node; fails when there is none. */
    fun toSemanticsNode(): SemanticsNode =
        getSemanticsNode() ?: throw IllegalStateException("No semantics node")
}
