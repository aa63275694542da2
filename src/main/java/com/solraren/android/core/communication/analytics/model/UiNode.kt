/*
 * Searches a ViewNode tree level by level for nodes that pass a filter, and walks the parent chain
 * upward. findNodesByLevel collects what traverse finds into a list. traverse takes nodes from the
 * front of a queue, and addChildNodes decides which children join that queue and in what order.
 */
package com.solraren.android.core.communication.analytics.model

internal fun ViewNode.findNodesByLevel(
    recurse: Boolean = true,
    interactiveOnly: Boolean = false,
    matchDepth: Boolean = false,
    limit: Int = 0,
    filter: (ViewNode) -> Boolean
): List<ViewNode> {

    val result = mutableListOf<ViewNode>()

    traverse(
        node = this,
        accumulator = { result.add(it) },
        recurse,
        interactiveOnly,
        matchDepth,
        limit,
        filter
    )

    return result.toList()
}

internal fun traverse(
    node: ViewNode,
    accumulator: (ViewNode) -> Unit,
    recurse: Boolean,
    interactiveOnly: Boolean,
    matchDepth: Boolean,
    limit: Int,
    filter: (ViewNode) -> Boolean
) {

    // Removing from the front makes this a level-by-level walk, so shallower matches come first in
    // the result.
    val processingQueue = mutableListOf(node)

    var cnt = 0

    do {
        val nextNode = processingQueue.removeAt(0)

        // With interactiveOnly, a non-interactive node is not matched but its children are still
        // searched.
        if ((!interactiveOnly || nextNode.isInteractive) && filter(nextNode)) {
            accumulator(nextNode)

            // A limit of 0 or less never stops the walk. With limit 2, the second match makes cnt
            // 2, and 2 is in 1..2, so the search ends.
            if (limit in 1..++cnt) return

            // Without recurse, a matched node's subtree is not searched.
            if (recurse) processingQueue.addChildNodes(nextNode, matchDepth)
        } else {
            processingQueue.addChildNodes(nextNode, matchDepth)
        }
    } while (processingQueue.isNotEmpty())
}

private fun MutableList<ViewNode>.addChildNodes(node: ViewNode, matchDepth: Boolean) {

    val childNodes = node.childNodes

    if (matchDepth) {
        // The parent's depth value selects which child's index goes to the front of the queue.
        val index = node.depth?.toInt()
        // Without a depth there is no child to put first
        val depthMatch = if (index != null) childNodes.firstOrNull { it.index == index } else null

        depthMatch?.let {
            add(it)

            // Skips the child already queued first, so it is not queued twice.
            addAll(childNodes.filter { child -> child !== it })
            return
        }
    }

    addAll(childNodes)
}

internal fun ViewNode.collectAncestors(includeSelf: Boolean): List<ViewNode> {
    val result = mutableListOf<ViewNode>()

    // The list runs from the nearest node up to the root.
    var currentParent = if (includeSelf) this else this.parent

    while (currentParent != null) {
        result.add(currentParent)
        currentParent = currentParent.parent
    }

    return result.toList()
}
