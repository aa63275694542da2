package norlavo.view

import android.graphics.Rect
import com.solraren.android.core.communication.analytics.exposuremetrics.scroll.ScrollWatcher

/**
 * One node of a Compose tree as the replay recorder snapshots it: where it stands, how it looks
 * (background [color] or an encoded [image]), its state and how it scrolls; its child nodes are
 * added as the walk goes on.
 */
internal class ComposeScrollNode(
    val packageName: String,
    val viewName: String,
    val parent: ComposeScrollNode?,
    val absoluteBounds: Rect,
    val elevation: Float,
    val visible: Boolean,
    val depth: Int,
    val percentageVisible: Float,
    val color: String,
    val image: String?,
    val scrollability: Scrollability,
    val focused: Boolean?,
    val enabled: Boolean?,
    val checked: Boolean?,
    val scrollWatcher: ScrollWatcher?,
) : ViewNode {
    private val children = mutableListOf<ComposeScrollNode>()

    fun children(): MutableList<ComposeScrollNode> = children

    /** How a node scrolls: not at all, to an item index (lazy lists), or by a pixel offset. */
    enum class Scrollability {
        NotScrollable,
        Indexed,
        Offset,
    }
}
