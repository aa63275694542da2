package norlavo.processing

import com.solraren.android.core.communication.norlavo.ViewLight
import norlavo.event.InsertionMutationEvent
import norlavo.event.RemovalMutationEvent

/**
 * Compares each captured ViewLight tree with the previous one (by node id) and lists the
 * mutations between them: a RemovalMutationEvent for each node gone (or moved, or changed) and an
 * InsertionMutationEvent, carrying its subtree, for each node new (or moved, or changed). Only the
 * topmost node of a removed or inserted subtree is listed. The first tree is one insertion of the
 * root. The new tree is kept as [lastView] for the next comparison; callers recycle it.
 */
internal class MutationDetector {
    /** Set when the screen is known to have changed; cleared by each collect. */
    @Volatile
    var pending: Boolean = false

    /** The tree of the last collect, or null. */
    var lastView: ViewLight? = null

    private class Entry(val node: ViewLight, val parentId: Long, val index: Int)

    @Synchronized
    fun collect(root: ViewLight, timestamp: Long): ArrayList<Any> {
        val mutations = ArrayList<Any>()
        val previous = lastView
        if (previous == null) {
            mutations.add(InsertionMutationEvent(timestamp, NO_PARENT, NO_INDEX, root))
        } else {
            val oldNodes = index(previous)
            val newNodes = index(root)
            val replaced = HashSet<Long>()
            for ((id, entry) in newNodes) {
                val old = oldNodes[id]
                if (old == null || old.parentId != entry.parentId || old.index != entry.index ||
                    !sameContent(old.node, entry.node)
                ) {
                    replaced.add(id)
                }
            }
            // Removals first: nodes gone, and the old place of nodes moved or changed.
            for ((id, old) in oldNodes) {
                val gone = id !in newNodes || id in replaced
                val ancestorGone = anyAncestor(old, oldNodes) { it !in newNodes || it in replaced }
                if (gone && !ancestorGone) mutations.add(RemovalMutationEvent(timestamp, id))
            }
            for ((id, entry) in newNodes) {
                if (id !in replaced || anyAncestor(entry, newNodes) { it in replaced }) continue
                mutations.add(InsertionMutationEvent(timestamp, entry.parentId, entry.index, entry.node))
            }
            ViewLight.L.recycleRecursive(previous)
        }
        lastView = root
        pending = false
        return mutations
    }

    private fun index(root: ViewLight): LinkedHashMap<Long, Entry> {
        val nodes = LinkedHashMap<Long, Entry>()
        fun visit(node: ViewLight, parentId: Long, index: Int) {
            nodes[node.id] = Entry(node, parentId, index)
            node.g().forEachIndexed { i, child -> visit(child, node.id, i) }
        }
        visit(root, NO_PARENT, NO_INDEX)
        return nodes
    }

    /** Whether [test] holds for the id of any ancestor of [entry] in [nodes]. */
    private fun anyAncestor(entry: Entry, nodes: Map<Long, Entry>, test: (Long) -> Boolean): Boolean {
        var parentId = entry.parentId
        while (parentId != NO_PARENT) {
            if (test(parentId)) return true
            parentId = nodes[parentId]?.parentId ?: return false
        }
        return false
    }

    /** Whether the node itself (not its children) looks the same in both trees. */
    private fun sameContent(a: ViewLight, b: ViewLight): Boolean =
        a.v() == b.v() && a.x() == b.x() && a.F() == b.F() && a.m() == b.m() &&
            a.C() == b.C() && a.O() == b.O() && a.P() == b.P()

    private companion object {
        const val NO_PARENT = -1L
        const val NO_INDEX = -1
    }
}
