@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solraren.android.compose.utils

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.layout.ModifierInfo
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.NodeChain
import androidx.compose.ui.node.Owner
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.compose.bridge.BackgroundNodeReader
import app.compose.bridge.ComposeNodeConverter
import app.compose.bridge.ModifierNodeReflection
import app.compose.bridge.ModifiersSummary
import app.compose.bridge.SemanticsScrollIndex
import compose.capture.ModifierInfoData
import com.solraren.android.compose.analytics.exposuremetrics.scroll.BaseComposeScrollWatcher
import com.solraren.android.compose.analytics.exposuremetrics.scroll.LazyColumnScrollWatcher
import com.solraren.android.compose.analytics.exposuremetrics.scroll.LazyVerticalGridScrollWatcher
import com.solraren.android.compose.analytics.exposuremetrics.scroll.VerticalScrollComposeScrollWatcher
import com.solraren.android.compose.analytics.gestures.GestureExclusionKey
import com.solraren.android.compose.analytics.gestures.GestureRecognitionLocal
import com.solraren.android.compose.analytics.tag.InternalCsqTag
import com.solraren.android.compose.analytics.tag.LocalCsqTag
import com.solraren.android.compose.analytics.uinodescroller.VerticalLazyUiNodeScroller
import com.solraren.android.compose.analytics.uinodescroller.VerticalScrollNodeUiNodeScroller
import com.solraren.android.compose.norlavo.masking.LocalMasking
import com.solraren.android.compose.norlavo.masking.MaskingKey
import com.solraren.android.core.communication.analytics.exposuremetrics.scroll.ScrollWatcher
import com.solraren.android.core.communication.analytics.model.NodeScroller
import com.solraren.android.core.communication.analytics.model.ViewNode
import com.solraren.android.core.communication.analytics.model.ViewNode.ViewNodeFactory
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.utils.Debouncer
import com.solraren.android.core.utils.ViewUtils2
import uinode.SemanticsTreeNode
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal class ComposeUiNodeImpl(
    private val layoutNode: LayoutNode,
    private val context: ViewNodeFactory,
) : SemanticsTreeNode {
    /**
     * Zero when there is no parent. -1 when a parent exists but none of its children wraps this
     * layout node. Otherwise it is the position among the parent's placed and attached children
     * after they are sorted by top edge, so it follows vertical order rather than composition
     * order.
     */
    private val indexInParent: Int by lazy {
        val parent: ViewNode? = getParent()
        var idx = 0
        if (parent != null) {
            idx = -1
            for ((i, sibling) in parent.getChildNodes().withIndex()) {
                if (sibling.getUnderlyingNode() == layoutNode) {
                    idx = i
                    break
                }
            }
        }
        idx
    }

    private val semanticsName: String by lazy {
        val semantics = semanticsNodeField ?: return@lazy "Sem"
        val role = semantics.config.getOrNull(SemanticsProperties.Role)
        return@lazy when {
            role != null -> "Sem.Role.$role"
            semantics.config.contains(SemanticsProperties.EditableText) -> "Sem.EditableText"
            semantics.config.contains(SemanticsProperties.Text) -> "Sem.Text"
            else -> "Sem"
        }
    }

    /**
     * Zero unless the parent is a SemanticsTreeNode and this node was found among its children.
     * That way a missing match (-1) never reaches the scroll index offset.
     */
    private val equivalentIndex: Int by lazy {
        val parent: ViewNode? = getParent()
        if (parent != null && indexInParent >= 0 && parent is SemanticsTreeNode) {
            SemanticsScrollIndex.scrollIndexOffset(
                parent,
                indexInParent,
            )
        } else {
            0
        }
    }

    /**
     * For example, a text node at equivalent index 2 yields "Sem.Text:eq(2)".
     */
    private val selectorPath: String by lazy { "$semanticsName:eq($equivalentIndex)" }

    /**
     * Construction failures become null. The name then falls back to "Sem", and no semantics-based
     * scroll, masking, click or gesture rule applies.
     */
    private val semanticsNodeField: SemanticsNode? by lazy {
        runCatching {
            SemanticsNode(layoutNode, false)
        }.getOrNull()
    }

    /**
     * The visitor starts from Transparent and may overwrite it. If it leaves null, the color is
     * null and getBackgroundColor reports no color.
     */
    private val backgroundColorArgb: Int? by lazy {
        if (insideModalBottomSheet) {
            return@lazy Color.Transparent.toArgb()
        }

        val surfaceInfo =
            Ref.ObjectRef<Color?>().apply {
                this.element = Color.Transparent
            }
        val actualBounds = Ref.ObjectRef<IntSize>()

        val chain: NodeChain =
            if (ComposeInternals.useReflection) {
                ComposeInternals.LayoutNode.nodesField.invoke(layoutNode) as NodeChain
            } else {
                layoutNode.nodes
            }
        // The visitor writes into surfaceInfo and actualBounds through the Ref holders, which is
        // why they are objects and not locals.
        ComposeNodeBridge.forEachModifierNode(chain, ComposeBackgroundReflect(actualBounds, surfaceInfo))

        surfaceInfo.element?.toArgb()
    }

    /**
     * True only when this node and its next two ancestors carry the modal bottom sheet tag and the
     * third ancestor does not. In addition, this node must sit at equivalent index 1 under a
     * parent at index 0.
     */
    private val insideModalBottomSheet: Boolean by lazy {
        fun LayoutNode?.isModalBottomSheetLayout() = (this?.compositionLocalMap?.get(LocalCsqTag) == InternalCsqTag.ModalBottomSheetLayout)
        fun LayoutNode?.parent(): LayoutNode? =
            when {
                this == null -> null
                ComposeInternals.useReflection -> ComposeInternals.LayoutNode.parentField.invoke(this) as LayoutNode?
                else -> this.parent
            }
        // Reading equivalentIndex here resolves the parent chain, so this flag is as costly as the
        // index itself.
        if (layoutNode.isModalBottomSheetLayout()) {
            // This node and its two closest ancestors are tagged, the next ancestor is not
            val threeLayers =
                layoutNode.parent().isModalBottomSheetLayout() &&
                    layoutNode.parent().parent().isModalBottomSheetLayout() &&
                    !layoutNode
                        .parent()
                        ?.parent()
                        ?.parent()
                        .isModalBottomSheetLayout()
            // Equivalent index is 1 and the parent's equivalent index is 0
            val secondUnderFirst = equivalentIndex == 1 && getParent()?.getEquivalentIndexValue() == 0
            return@lazy threeLayers && secondUnderFirst
        } else {
            return@lazy false
        }
    }

    /**
     * This needs a horizontal axis range, a ScrollBy action, and collection info with exactly one
     * row and at least one column. Missing collection info gives false.
     */
    val isHorizontallyScrollable: Boolean
        get() {
            val config = semanticsNodeField?.config
            val collection = config?.getOrNull(SemanticsProperties.CollectionInfo)
            return config?.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null &&
                config?.contains(SemanticsActions.ScrollBy) == true &&
                collection?.rowCount == 1 &&
                (collection?.columnCount ?: 0) > 0
        }

    /**
     * This is the mirror rule: a vertical axis range, ScrollBy, exactly one column and at least
     * one row.
     */
    val isVerticallyScrollable: Boolean
        get() {
            val config = semanticsNodeField?.config
            val collection = config?.getOrNull(SemanticsProperties.CollectionInfo)
            return config?.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null &&
                config?.contains(SemanticsActions.ScrollBy) == true &&
                collection?.columnCount == 1 &&
                (collection?.rowCount ?: 0) > 0
        }

    /**
     * This is recomputed on every read by walking all modifiers; getAlpha, isScrollable and
     * startScrollWatching each pay that cost. Later modifiers overwrite containedId, offset, state
     * and orientation, so the last match wins.
     */
    override val scrollInfoValue: ModifiersSummary
        get() {
            val modifierInfo = layoutNode.modifierInfo
            val densityToInspect = layoutInfo.density
            val composeModifiers = ArrayList<ModifierInfoData>()

            var containedId: String? = null
            var alpha = 1.0f
            var scrollOffset = Offset.Zero
            var offsetModifierBounds = Offset.Zero
            var scrollableState: ScrollableState? = null
            var isVertical = false

            modifierInfo.forEach { info: ModifierInfo ->
                composeModifiers.add(ModifierInfoData(info.modifier.hashCode(), info))
                val values = (info.modifier as? InspectableValue)
                val elementName: String? = values?.nameFallback
                when (elementName) {
                    "layoutId" ->
                        containedId =
                            values?.valueOverride as? String
                    "offset" -> {
                        val valueElements =
                            values?.inspectableElements?.associate { it.name to it.value }
                        val offset = valueElements?.get("offset") as? ((Density) -> IntOffset)
                        offset?.invoke(densityToInspect)?.let {
                            offsetModifierBounds = Offset(it.x.toFloat(), it.y.toFloat())
                        }
                    }
                    in scrollableNameHints -> {
                        val valueElements =
                            values?.inspectableElements?.associate { it.name to it.value }

                        // Orientation comes from the scrollable modifier itself. Only a
                        // ScrollState contributes an offset; lazy list and grid states leave
                        // scrollOffset at zero.
                        isVertical = valueElements?.get("orientation") == Orientation.Vertical
                        val state = valueElements?.get("state") as? ScrollableState
                        val scrollState = state as? ScrollState
                        if (scrollState != null) {
                            val scrollOffsetToSet = scrollState.value
                            if (isVertical) {
                                scrollOffset = scrollOffset.copy(y = scrollOffsetToSet.toFloat())
                            } else {
                                scrollOffset = scrollOffset.copy(x = scrollOffsetToSet.toFloat())
                            }
                            scrollableState = state
                        } else if (state is LazyListState || state is LazyGridState) {
                            scrollableState = state
                        }
                    }
                }
                // Alpha values multiply, so two modifiers with 0.5 give 0.25. Modifiers without a
                // readable "alpha" float leave it unchanged.
                info.modifier
                    .takeIf {
                        it is ModifierNodeElement<*>
                    }?.let { (it as? ModifierNodeElement<*>)?.readFloatField("alpha") }
                    ?.let { nodeAlpha: Float ->
                        alpha *= nodeAlpha
                    }
            }
            return ModifiersSummary(
                containedId,
                alpha,
                scrollOffset,
                offsetModifierBounds,
                scrollableState,
                isVertical,
                composeModifiers,
            )
        }

    /**
     * A scroller is built only with a vertical axis range and a ScrollBy action. ScrollToIndex
     * selects the lazy variant. Horizontal-only or non-semantic nodes get null.
     */
    override fun createScroller(): NodeScroller? {
        val vertical = semanticsNodeField
        if (vertical != null) {
            val vScrollAxis = vertical.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
            val scrollBy = vertical.config.getOrNull(SemanticsActions.ScrollBy)?.action
            if (vScrollAxis != null && scrollBy != null) {
                val scrollToIndex =
                    vertical.config
                        .getOrNull(SemanticsActions.ScrollToIndex)
                        ?.action
                return if (scrollToIndex != null) {
                    VerticalLazyUiNodeScroller(
                        this,
                        scrollToIndex,
                        scrollBy,
                        vScrollAxis,
                    )
                } else {
                    VerticalScrollNodeUiNodeScroller(
                        this,
                        scrollBy,
                        vScrollAxis,
                    )
                }
            }
        }
        return null
    }

    override val bounds: Rect
        get() =
            runCatching {
                val modifierInfo = layoutNode.modifierInfo
                // Walking from the last modifier, stop at the first drag-anchor or offset modifier and
                // take the modifier visited just before it; if there is none, take the first modifier.
                val firstModifier = modifierInfo.firstOrNull()
                var modifierOfInterest: ModifierInfo? = firstModifier
                var previous: ModifierInfo? = null
                // With modifiers [a, b, offset, c, d], the reverse walk visits d, then c, then
                // stops at offset, so c's coordinates are used. If the last modifier is itself the
                // match, previous is null and the layout node's coordinates are used.
                for (info in modifierInfo.asReversed()) {
                    val name = (info.modifier as? InspectableValue)?.nameFallback
                    if (name == "DraggableAnchorsElement" || name == "offset") {
                        modifierOfInterest = previous
                        break
                    }
                    previous = info
                }

                val coordinates = modifierOfInterest?.coordinates ?: layoutNode.coordinates

                val boundsInWindow = coordinates.positionInWindow()
                // The position is rounded and the size is added unrounded. For example, x = 10.6
                // with width 100 gives left 11 and right 111.
                val intBoundsX = boundsInWindow.x.roundToInt()
                val intBoundsY = boundsInWindow.y.roundToInt()
                Rect(
                    intBoundsX,
                    intBoundsY,
                    intBoundsX + coordinates.size.width,
                    intBoundsY + coordinates.size.height,
                )
            }.getOrElse {
                // Any failure reports an empty rectangle. isVisible then returns false, and
                // hasNoVisibleContent descends into the children.
                Rect(0, 0, 0, 0)
            }

    override val layoutInfo: LayoutInfo = layoutNode

    override fun getInteropView(): View? = layoutNode.interopView

    override fun getName(): String = semanticsName

    /**
     * Every call builds a new parent wrapper. Comparisons across nodes therefore go through
     * getUnderlyingNode rather than wrapper identity.
     */
    override fun getParent(): ViewNode? {
        val parentLayoutNode =
            if (ComposeInternals.useReflection) {
                ComposeInternals.LayoutNode.parentField.invoke(layoutNode) as LayoutNode?
            } else {
                layoutNode.parent
            }

        if (parentLayoutNode != null) {
            val parentNode = ComposeNodeConverter.fromLayoutNode(parentLayoutNode, context)
            if (parentNode != null) {
                return parentNode
            }
        }

        // Without a parent layout node, fall back to the view owning the composition
        val owner =
            if (ComposeInternals.useReflection) {
                ComposeInternals.LayoutNode.ownerField.invoke(layoutNode) as Owner?
            } else {
                layoutNode.owner
            }
        return (owner as? View)?.let { context.createNode(it) }
    }

    /**
     * Only placed and attached children are kept. Interop views become view nodes when the factory
     * supports them. The sort by top edge is stable, so children with equal tops keep composition
     * order.
     */
    override fun getChildNodes(): List<ViewNode> {
        val children =
            if (ComposeInternals.useReflection) {
                @Suppress("UNCHECKED_CAST")
                ComposeInternals.LayoutNode.childrenField.invoke(layoutNode) as List<LayoutNode>
            } else {
                layoutNode.children
            }
        return children
            .filter {
                it.isPlaced && it.isAttached
            }.map {
                val interopView = it.interopView
                if (context.isSupported && interopView != null) {
                    context.createNode(interopView)
                } else {
                    ComposeNodeConverter.createUiNode(it, context)
                }
            }.sortedWith(compareBy { it.bounds.top })
    }

    override fun isExcluded(): Boolean = false
    override fun getAlpha(): Float = scrollInfoValue.alpha

    /**
     * This never returns true. An empty or transparent subtree reports false, and anything else is
     * left undecided as null.
     */
    override fun isHidden(): Boolean? = if (hasNoVisibleContent()) false else null

    /**
     * A masking value in semantics takes precedence over the composition local. Editable text is
     * masked by default. Otherwise the decision is left to the caller as null.
     */
    override fun isMasked(): Boolean? =
        (
            semanticsNodeField
                ?.config
                ?.getOrNull(MaskingKey.key)
                ?: layoutNode.compositionLocalMap[LocalMasking]
        ).let { userSetMaskInfo ->
            when {
                userSetMaskInfo != null -> {
                    userSetMaskInfo
                }
                semanticsNodeField?.config?.contains(SemanticsProperties.EditableText) == true -> {
                    true
                }
                else -> {
                    null
                }
            }
        }

    override fun isScrollable(): Boolean = scrollInfoValue.isScrollable

    override fun getBackgroundColor(): Int? = backgroundColorArgb

    override fun getEquivalentIndexValue(): Int = equivalentIndex

    override fun getUnderlyingNode(): Any = layoutNode

    override fun getModifierNodes(): List<Modifier.Node> {
        val nodes: NodeChain =
            if (ComposeInternals.useReflection) {
                ComposeInternals.LayoutNode.nodesField.invoke(layoutNode) as NodeChain
            } else {
                layoutNode.nodes
            }
        val result = mutableListOf<Modifier.Node>()
        var modifier: Modifier.Node? =
            if (ComposeInternals.useReflection) {
                ComposeInternals.NodeChainAccess.headField.invoke(nodes) as Modifier.Node
            } else {
                nodes.head
            }

        while (modifier != null) {
            result += modifier
            modifier =
                if (ComposeInternals.useReflection) {
                    ModifierNodeReflection.childField.invoke(modifier) as Modifier.Node?
                } else {
                    modifier.child
                }
        }
        return result
    }

    /**
     * A gesture exclusion set in semantics overrides the composition local value.
     */
    override fun isGestureRecognitionEnabled(): Boolean {
        return semanticsNodeField
            ?.config
            ?.getOrNull(GestureExclusionKey.key)
            ?: layoutNode.compositionLocalMap[GestureRecognitionLocal]
    }

    override fun getSemanticsNode(): SemanticsNode? = semanticsNodeField

    override fun getSemanticsIdHash(): Long = layoutNode.semanticsId.hashCode().toLong()

    /**
     * The last element that has a "zIndex" float wins; values are not summed. With no such element
     * the result is 0.
     */
    override fun getZIndex(): Float =
        layoutNode.modifierInfo
            .map { it.modifier }
            .filterIsInstance<ModifierNodeElement<*>>()
            .fold(0f) { acc, elem ->
                elem.readFloatField("zIndex") ?: acc
            }

    override fun getBoundsInParent(): androidx.compose.ui.geometry.Rect = layoutNode.coordinates.boundsInParent()

    override fun getSelectorPathValue(): String = selectorPath

    override fun isClickable(): Boolean = semanticsNodeField?.config?.contains(SemanticsActions.OnClick) == true

    /**
     * zSortedChildren is emptied so that only this node's own drawing is rendered, not its
     * children. It is refilled in finally, so the list is restored even if drawing throws.
     */
    override fun drawZSorted(canvas: Canvas): Boolean {
        val wrappedCanvas = androidx.compose.ui.graphics.Canvas(canvas)
        // Save and empty zSortedChildren while drawing, then restore it.
        val previousZSortedChildren: MutableVector<LayoutNode> = MutableVector<LayoutNode>(16)
        // The contents are copied out first, because clearing the node's own vector would
        // otherwise lose them.
        previousZSortedChildren.addAll(
            previousZSortedChildren.size,
            layoutNode.zSortedChildren,
        )
        layoutNode.zSortedChildren.clear()
        try {
            ComposeNodeBridge.drawLayoutNode(layoutNode, wrappedCanvas)
        } finally {
            layoutNode.zSortedChildren.clear()
            layoutNode.zSortedChildren.addAll(
                layoutNode.zSortedChildren.size,
                previousZSortedChildren,
            )
        }
        return true
    }

    /**
     * For example, the current page is 3 and the children are sorted by left edge. If the first
     * child in top order lands at sorted index 1 and this node at index 2, the order is 3 + 2 - 1
     * = 4. A single child gets the current page itself.
     */
    override fun getSiblingOrder(): Int? {
        val parent = getParent() as? ComposeUiNodeImpl
        if (parent != null) {
            val isHorizontalScrollable = parent.isHorizontallyScrollable
            if (isHorizontalScrollable || parent.isVerticallyScrollable) {
                val children: List<ViewNode> = parent.getChildNodes()
                val currentPage: Int? = parent.getCurrentPage()

                if (children.isNotEmpty() && currentPage != null) {
                    if (children.size == 1) {
                        return currentPage
                    }
                    val firstChild: ViewNode = children[0]
                    val sortedChildren =
                        if (isHorizontalScrollable) {
                            children.sortedWith(compareBy { it.bounds.left })
                        } else {
                            children.sortedWith(compareBy { it.bounds.top })
                        }
                    // The current page belongs to the first child; offset it by this node's
                    // position relative to the first child in layout order.
                    val firstChildComposeIndex = sortedChildren.indexOfFirst { it.getUnderlyingNode() == firstChild.getUnderlyingNode() }
                    val childIndex = sortedChildren.indexOfFirst { it.getUnderlyingNode() == layoutNode }
                    return (currentPage + childIndex - firstChildComposeIndex)
                }
            }
        }
        // Null when the parent is not a Compose node, is not a one-row or one-column scroller, has
        // no children, or has no PagerState.
        return null
    }

    /**
     * Only the first modifier whose name is a scrollable hint is inspected. Its "state" yields a
     * page only when it is a PagerState.
     */
    override fun getCurrentPage(): Int? =
        when {
            isHorizontallyScrollable || isVerticallyScrollable -> {
                layoutNode.modifierInfo
                    .mapNotNull { it.modifier as? InspectableValue }
                    .firstOrNull { it.nameFallback in scrollableNameHints }
                    ?.inspectableElements
                    ?.firstOrNull { it.name == "state" }
                    ?.value
                    ?.let { it as? PagerState }
                    ?.currentPage
            }
            else -> null
        }

    /**
     * The weak reference keeps a watcher from holding the layout node alive. After collection,
     * both properties return null. The state is re-derived on each read.
     */
    internal class NodeStateProvider(private val nodeRef: WeakReference<LayoutNode>) : BaseComposeScrollWatcher.StateProvider {
        override val stateRegistry: SaveableStateRegistry?
            get() = nodeRef.get()?.compositionLocalMap?.get(LocalSaveableStateRegistry)

        override val scrollableState: ScrollableState?
            get() = nodeRef.get()?.let { ComposeNodeConverter.fromLayoutNode(it) }?.scrollInfoValue?.scrollableState
    }

    override val placementBounds: androidx.compose.ui.geometry.Rect
        get() {
            return layoutNode.modifierInfo
                .firstOrNull()
                ?.coordinates
                ?.boundsInParent()
                ?: layoutNode.coordinates.boundsInParent()
        }

    /**
     * Only ScrollState, LazyListState and LazyGridState get a watcher. Any other scrollable state
     * returns null and registers nothing. A new watcher replaces any entry for the same layout
     * node.
     */
    override fun startScrollWatching(debouncer: Debouncer): ScrollWatcher? {
        val scrollInfo = scrollInfoValue
        if (scrollInfo.isScrollable) {
            val nodeRef = WeakReference(layoutNode)
            // Removes this node's watcher from the cache; the node is held weakly
            val removeWatcher =
                {
                    nodeRef.get()?.let {
                        val oldValue: ScrollWatcher? = scrollWatchers.remove(it)
                        log.debug("scrollWatchers num = ${scrollWatchers.size}, removed $oldValue")
                    }
                    Unit
                }
            val stateProvider = NodeStateProvider(nodeRef)
            val scrollWatcher =
                when (scrollInfo.scrollableState) {
                    is ScrollState ->
                        VerticalScrollComposeScrollWatcher(
                            stateProvider,
                            debouncer,
                            removeWatcher,
                        )
                    is LazyListState -> LazyColumnScrollWatcher(stateProvider, debouncer, removeWatcher)
                    is LazyGridState -> LazyVerticalGridScrollWatcher(stateProvider, debouncer, removeWatcher)
                    else -> return null
                }
            scrollWatchers[this.layoutNode] = scrollWatcher
            log.debug("scrollWatchers num = ${scrollWatchers.size}, added $scrollWatcher")
            return scrollWatcher
        }
        return null
    }

    override fun getScrollWatcher(): ScrollWatcher? = scrollWatchers[layoutNode]

    /**
     * This recurses through the children. A node with no children returns true here, because all()
     * on an empty list is true. A null background color with non-empty bounds counts as visible
     * content.
     */
    override fun hasNoVisibleContent(): Boolean {
        val bgColor = backgroundColorArgb?.let { ViewUtils2.toHexString(it) }
        if (bgColor?.startsWith("#00") == true || bounds.isEmpty) {
            return getChildNodes().all { it.hasNoVisibleContent() }
        }
        return false
    }

    override val isVisible: Boolean
        get() = !bounds.isEmpty

    // Enable sharing scroll watchers across new LayoutInfo objects
    companion object {
        @JvmField
        val scrollableNameHints =
            listOf(
                "scrollable",
                "scrollingContainer",
                "scrollableArea",
            )

        @JvmField
        val log: Logger = Logger("ComposeUiNodeImpl")

        /**
         * The layout node is the key, so wrappers rebuilt for the same node find the same watcher.
         * Entries drop once the node is collected.
         */
        @JvmField
        val scrollWatchers = WeakHashMap<LayoutNode, ScrollWatcher>()

        @JvmField
        val helper = BackgroundNodeReader()

        /**
         * Only fields declared on the element's own class are read, not inherited ones. A missing
         * field, denied access, or a type getFloat cannot convert all give null.
         */
        @JvmStatic
        fun ModifierNodeElement<*>.readFloatField(name: String): Float? =
            try {
                with(javaClass.getDeclaredField(name)) {
                    isAccessible = true
                    getFloat(this@readFloatField)
                }
            } catch (e: NoSuchFieldException) {
                null
            } catch (e: IllegalAccessException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            }
    }
}
