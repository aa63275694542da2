package com.solraren.android.core.communication.analytics.model

/**
 * The nodes of this subtree that match [filter], breadth first (shallowest first): this node itself
 * only when [includeSelf], hidden subtrees only when [includeInvisilbleNodes], and at most [limit]
 * nodes when limit is above 0.
 */
internal fun ViewNode.collectNodes(
    includeSelf: Boolean = false,
    includeInvisilbleNodes: Boolean = false,
    limit: Int = 0,
    filter: (ViewNode) -> Boolean,
): List<ViewNode> {
    val result = mutableListOf<ViewNode>()
    val queue = ArrayDeque<ViewNode>()
    if (includeSelf) queue.add(this) else queue.addAll(childNodes.filterNotNull())
    while (queue.isNotEmpty()) {
        val node = queue.removeFirst()
        if (!includeInvisilbleNodes && !node.isVisible) continue
        if (filter(node)) {
            result.add(node)
            if (limit > 0 && result.size >= limit) break
        }
        queue.addAll(node.childNodes.filterNotNull())
    }
    return result
}
