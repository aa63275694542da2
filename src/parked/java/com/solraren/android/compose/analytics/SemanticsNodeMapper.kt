package com.solraren.android.compose.analytics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Base64
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solraren.android.core.utils.toHexColor
import composetree.ComposeTreeWalker
import composetree.NodeVisitor
import composetree.SemanticsTreeNode
import java.io.ByteArrayOutputStream
import mathutils.MathUtils
import norlavo.view.ComposeScrollNode

/**
 * Converts Compose [SemanticsTreeNode]s into [ComposeScrollNode] instances,
 * collecting geometry, rendering images, and detecting scrollable containers.
 */
internal class SemanticsNodeMapper(
    private val composeTreeWalker: ComposeTreeWalker = ComposeTreeWalker()
) {

    /**
     * Renders the visual appearance of a node into a Base64-encoded PNG string.
     *
     * The node is drawn onto a bitmap first. If it cannot be drawn, or drawing
     * fails, [bitmapProvider] is invoked with [nodeBounds] instead. Returns null
     * for nodes without a visible area.
     */
    fun encodeNodeImage(
        node: SemanticsTreeNode,
        bitmapProvider: (Rect) -> String?,
        nodeBounds: Rect
    ): String? {
        val width = node.bounds.width()
        val height = node.bounds.height()

        // createBitmap throws for a zero or negative size, so empty nodes return null here and the
        // provider is not consulted.
        if (width <= 0 || height <= 0) return null

        try {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val didDraw = node.drawTo(Canvas(bitmap))

            // When drawing reports false, control falls through to the provider, the same as when
            // an exception is thrown.
            if (didDraw) {
                val stream = ByteArrayOutputStream()
                // PNG is lossless, so the quality argument of 0 does not reduce quality.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)
                // NO_WRAP keeps the Base64 output on one line without line breaks.
                return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
            }
        } catch (e: Exception) {
            // Fall back to the provider below
        }
        return bitmapProvider(nodeBounds)
    }

    /**
     * Determines the scrollability classification of a semantics node by
     * inspecting its scroll axis range and scroll action configuration.
     */
    fun classifyScrollability(node: SemanticsNode?): ComposeScrollNode.Scrollability {
        if (node == null) return ComposeScrollNode.Scrollability.NotScrollable

        val hasScrollAxis = node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null
        val hasScrollBy = node.config.getOrNull(SemanticsActions.ScrollBy)?.action != null

        // Only the vertical axis range is checked, and ScrollBy is also required, so a node with
        // just one of them counts as NotScrollable.
        if (!hasScrollAxis || !hasScrollBy) return ComposeScrollNode.Scrollability.NotScrollable

        // ScrollToIndex takes precedence: a node with it is Indexed, otherwise it is Offset.
        val hasScrollToIndex = node.config.getOrNull(SemanticsActions.ScrollToIndex)?.action != null
        return if (hasScrollToIndex) ComposeScrollNode.Scrollability.Indexed
        else ComposeScrollNode.Scrollability.Offset
    }

    /**
     * Walks a semantics tree and produces a [ComposeScrollNode] hierarchy
     * mirroring it. Returns the node built for the first visited node, or null
     * if no node was visited.
     *
     * @param rootLayoutNode   The root of the Compose semantics tree
     * @param includeMains     Passed on to the tree walker
     * @param bitmapProvider   Provider that renders a node to Base64 when
     *                         direct drawing is unavailable; null skips images
     */
    fun collectSnapshot(
        rootLayoutNode: SemanticsTreeNode,
        includeMains: Boolean,
        bitmapProvider: ((Rect) -> String?)?,
    ): ComposeScrollNode? {
        // The first node visited becomes the root. Every later node is attached to its parent's
        // children.
        var rootScrollNode: ComposeScrollNode? = null

        composeTreeWalker.walk(
            root = rootLayoutNode,
            includeMains = includeMains,
            visitor = object : NodeVisitor<ComposeScrollNode> {
                override fun visit(
                    parentNode: ComposeScrollNode?,
                    currentLayoutNode: SemanticsTreeNode,
                    absoluteBounds: androidx.compose.ui.geometry.Rect,
                    rootBounds: androidx.compose.ui.geometry.Rect,
                    semanticsNodeName: String,
                    depth: Int,
                    offset: Float
                ): ComposeScrollNode {
                    val semanticsNode = currentLayoutNode.semanticsNode()

                    // The float bounds are rounded edge by edge into integer pixels. The same Rect
                    // is used for the image fallback and the node bounds.
                    val computedBounds = Rect(
                        MathUtils.roundToInt(absoluteBounds.left),
                        MathUtils.roundToInt(absoluteBounds.top),
                        MathUtils.roundToInt(absoluteBounds.right),
                        MathUtils.roundToInt(absoluteBounds.bottom),
                    )

                    val color = currentLayoutNode.backgroundColor()?.toHexColor()

                    // Only nodes without a background color get an image
                    val image = if (bitmapProvider != null && color == null) {
                        // Leaf nodes always go to the provider. Nodes with semantics children are
                        // drawn directly unless they carry a Role without ScrollBy.
                        if (currentLayoutNode.childNodes.any { it is SemanticsTreeNode }) {
                            val config = semanticsNode?.config
                            when {
                                config?.contains(SemanticsActions.ScrollBy) == true -> {
                                    encodeNodeImage(currentLayoutNode, bitmapProvider, computedBounds)
                                }

                                // This branch is checked after ScrollBy, so a node with both is
                                // drawn directly rather than sent to the provider.
                                config?.contains(SemanticsProperties.Role) == true -> {
                                    bitmapProvider(computedBounds)
                                }

                                else -> {
                                    encodeNodeImage(currentLayoutNode, bitmapProvider, computedBounds)
                                }
                            }
                        } else {
                            bitmapProvider(computedBounds)
                        }
                    } else {
                        null
                    }

                    // packageName holds the semantics id as a string, not a package.
                    val scrollNode = ComposeScrollNode(
                        packageName = currentLayoutNode.layoutNode().semanticsId.toString(),
                        viewName = semanticsNodeName,
                        parent = parentNode,
                        absoluteBounds = computedBounds,
                        elevation = currentLayoutNode.elevation(),
                        visible = currentLayoutNode.isVisible(),
                        depth = depth,
                        percentageVisible = if (bitmapProvider != null) currentLayoutNode.percentageVisible() else 1f,
                        color = color ?: "#00FFFFFF",
                        image = image,
                        scrollability = classifyScrollability(semanticsNode),
                        focused = currentLayoutNode.isFocused(),
                        enabled = currentLayoutNode.isEnabled(),
                        checked = currentLayoutNode.isChecked(),
                        scrollWatcher = currentLayoutNode.scrollWatcher(),
                    )

                    if (rootScrollNode == null) {
                        rootScrollNode = scrollNode
                    } else {
                        // A later node whose parentNode is null is still returned but is not
                        // attached anywhere.
                        parentNode?.children()?.add(scrollNode)
                    }

                    return scrollNode
                }
            },
        )

        return rootScrollNode
    }
}
