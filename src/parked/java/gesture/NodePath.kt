/*
 * Builds a '>'-joined string of node names from the root down to the given node by walking parent
 * links; for a d node it first hands ViewIdResolver the node's view, or its parent view when the
 * view has no id.
 */
package gesture

import android.view.View
import com.solraren.android.analytics.internal.model.d
import com.solraren.android.core.communication.analytics.model.a_2
import app.logging.ViewIdResolver
import app.view.ViewPathProvider

internal class NodePath(
    uiNode: a_2
) : ViewPathProvider {

    override val path: String

    init {
        if (uiNode is d) {
            val view = uiNode.b
            if (view.id != View.NO_ID) {
                ViewIdResolver.resolve(view, "null")
            } else {
                (view.parent as? View)?.let { ViewIdResolver.resolve(it, null) }
            }
        }

        // The node path lists the nodes from the root down to this node, separated by '>'
        val path = mutableListOf<a_2>()

        // Each ancestor is inserted at the front, so the root ends up first: node N under C under
        // root R gives "R>C>N".
        var tempNode: a_2? = uiNode
        while (tempNode != null) {
            path.add(0, tempNode)
            tempNode = tempNode.parent
        }
        this.path =
            path.joinToString(separator = ">") { it.name }
    }
}
