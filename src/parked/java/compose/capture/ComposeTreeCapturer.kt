package compose.capture

import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solraren.android.core.communication.norlavo.ViewLight
import compose.tree.ComposeTreeWalker
import compose.tree.NodeVisitor
import compose.tree.SemanticsTreeNode

/**
 * Walks a semantics tree and adds ViewLight children under a host ViewLight, sharing one bitmap
 * cache across captures until clearCache is called.
 */
class ComposeTreeCapturer(
    private val composeTreeWalker: ComposeTreeWalker = ComposeTreeWalker(),
    private val nodeCache: BitmapCache = BitmapCache(),
) {
    fun clearCache() {
        nodeCache.clear()
    }

    fun captureTree(
        root: SemanticsTreeNode,
        androidViewLight: ViewLight,
        withLabels: Boolean
    ) {
        // Only new nodes are visited, with merged semantics, and the tree offset is read from the
        // host ViewLight.
        composeTreeWalker.walk(
            treeNode = root,
            mergingSemantics = true,
            newNodesOnly = true,
            treeOffset = Offset(x = androidViewLight.v(), y = androidViewLight.x()),
            visitor = ViewLightBuilder(androidViewLight, withLabels),
        )
    }

    @Suppress("TooManyFunctions")
    inner class ViewLightBuilder(
        private val androidViewLight: ViewLight,
        private val withLabels: Boolean,
    ) : NodeVisitor {
        override fun visitNode(
            parent: Any?,
            node: SemanticsTreeNode,
            bounds: Rect,
            unclippedBounds: Rect,
            nodeName: String,
            index: Int,
            zIndex: Float,
        ): Any {
            // A null parent means the host ViewLight; any other parent must be a ViewLight or the
            // cast throws ClassCastException.
            val safeParent: ViewLight =
                if (parent == null) {
                    androidViewLight
                } else {
                    parent as ViewLight
                }

            val layoutInfo = node.layoutInfo
            val modifiers = node.modifiers

            val viewLight = ViewLight.L.obtain()
            viewLight.m0(safeParent.z())
            // The parent's child count is read before the new node joins its list, so the first
            // child gets 0.
            viewLight.h0(safeParent.g().size)
            safeParent.g().add(viewLight)

            if (withLabels) {
                viewLight.V(nodeName)

                if (modifiers.layoutId != null) {
                    // A node named Text at index 2 with layoutId title gives Text:eq(2)#title, or
                    // Text:eq(2) without a layoutId.
                    viewLight.g0("$nodeName:eq($index)#${modifiers.layoutId}")
                } else {
                    viewLight.g0("$nodeName:eq($index)")
                }
            }

            // True only for an exact match of the name Sem.Role.Image.
            viewLight.f0(nodeName == "Sem.Role.Image")

            bindNodeToViewLight(
                viewLight = viewLight,
                uniqueId = computeSemanticsId(node.layoutInfo),
                semanticsNode = node.semanticsNode,
                layoutInfo = node.layoutInfo,
                bounds = bounds,
                zIndex = zIndex,
                unclippedBounds = unclippedBounds,
                alpha = modifiers.alpha * ((parent as ViewLight?)?.C() ?: 1f),
                isVisible = node.isVisible
            )

            // The tag goes on the interop view's parent and is skipped when that parent is not a
            // View.
            node.interopView?.let { view ->
                (view.parent as? View)?.setTag(34163346, viewLight)
            }

            /*---------------------------- Start of bitmap drawing -------------------------*/

            val creators =
                modifiers.modifierList.zip(node.modifierNodes) { modifierInfo, modifierNode ->
                    modifierNode.toDrawModifierNode()?.let {
                        DrawableNode(
                            node = it,
                            modifierInfo = modifierInfo
                        )
                    }
                }
                    .filterNotNull()

            // Modifiers and their nodes are paired by position, and zip stops at the shorter list;
            // with no draw node left, no bitmap provider is attached.
            if (creators.isNotEmpty()) {
                // Width and height are truncated, so 10.9 becomes 10; the name falls back to NN
                // without a layoutId.
                viewLight.s0(
                    NodeBitmapProvider(
                        CompositionData(
                            name = modifiers.layoutId ?: "NN",
                            composition = node.composition.hashCode(),
                            width = node.bounds.width.toInt(),
                            height = node.bounds.height.toInt(),
                            density = layoutInfo.density,
                            layoutDirection = layoutInfo.layoutDirection,
                            topLeft = node.bounds.topLeft,
                            creators = creators,
                            hasPassword = hasPassword(node),
                            viewLight = viewLight
                        ),
                        nodeCache = nodeCache
                    )
                )
            }

            return viewLight as Any
        }
    }

    private fun computeSemanticsId(layoutInfo: LayoutInfo): Long {
        // This is the identity hash of semanticsId widened to Long, not the id's own value.
        return System.identityHashCode(layoutInfo.semanticsId).toLong()
    }

    private fun hasPassword(treeNode: SemanticsTreeNode): Boolean {
        // True whenever the Password property is present, whatever its value; a node without
        // semantics gives false.
        return treeNode.semanticsNode?.config?.getOrNull(
            SemanticsProperties.Password
        ) != null
    }
}
