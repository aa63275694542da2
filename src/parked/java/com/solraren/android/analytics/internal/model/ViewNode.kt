/*
 * Adapts an Android View to the core ViewNode interface so analytics code can walk the view tree,
 * read bounds, text and pager positions, and attach scroll watchers. Nodes are made by
 * ViewNodeFactory, which holds the optional ViewTreeMapper filter, the path encoder, a class-name
 * resolver and a location buffer shared by every node it creates. Parent and child navigation
 * build new ViewNode wrappers through the factory on each call, and the filter, when present, can
 * supply its own models instead. Several properties are lazy, so their values are fixed at first
 * read.
 */
package com.solraren.android.analytics.internal.model

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.solraren.android.R
import com.solraren.android.analytics.internal.exposuremetrics.scroll.RecyclerViewScrollWatcher
import com.solraren.android.analytics.internal.exposuremetrics.scroll.ScrollWatcherTags
import com.solraren.android.analytics.internal.exposuremetrics.scroll.ViewTreeScrollWatcher
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodescroller.VerticalRecyclerViewUiNodeScroller
import com.solraren.android.core.communication.analytics.exposuremetrics.scroll.ScrollWatcher
import com.solraren.android.core.communication.analytics.model.NodeScroller
import com.solraren.android.core.communication.analytics.model.ViewNode as CoreViewNode
import com.solraren.android.core.utils.Debouncer
import com.solraren.android.core.utils.ViewUtils
import com.solraren.android.core.utils.ViewUtils2
import ui.intercept.CompositeViewFilter
import app.scroll.view.ViewScroller
import norlavo.view.ViewTreeMapper
import viewpath.ViewPathEncoder
import java.lang.reflect.Method

public class ViewNode(private val nodeFactory: ViewNodeFactory, private val view: View) :
    CoreViewNode {
    public companion object {

        /**
         * @see androidx.viewpager2.widget.ViewPager2.getCurrentItem
         */
        // null when ViewPager2 cannot be resolved at runtime
        private val viewPagerGetCurrentItem: Method? = runCatching {
            ViewPager2.ORIENTATION_HORIZONTAL
            // Looked up by reflection once for the whole class; depth invokes it on the ViewPager2
            // that owns the inner RecyclerView.
            ViewPager2::class.java.getMethod("getCurrentItem")
        }
            .getOrNull()
    }

    /**
     * Computed once per node. ViewPager is not counted, and RecyclerViews used as a navigation
     * menu or as ViewPager2's internal list are excluded.
     */
    override val isScrollable: Boolean by lazy {
        (view is RecyclerView || view is ScrollView || view is NestedScrollView) &&
            !ViewUtils2.hasClassName(view, "NavigationMenuView") &&
            !isViewPager2Recycler(view)
    }

    /**
     * Derived from the wrapped view's identity, so two wrappers created for the same view report
     * the same id.
     */
    override val nodeId: Long
        get() = System.identityHashCode(view).toLong()

    // false when the view is skipped by the filter or is interactive, otherwise undetermined
    override val checked: Boolean? by lazy {
        val filter = nodeFactory.nodeFilter
        // The condition groups as (filter present and skipping) or interactive; because the value
        // is lazy, later changes to interactivity are not seen.
        if (filter != null && filter.shouldSkip(view) || interactive) {
            return@lazy false
        } else {
            null
        }
    }

    override val index: Int?
        get() {
            val parent = (view.parent as? ViewGroup)
            // Only children of a pager get an index. Unlike getChildIndex, any other parent yields
            // null.
            if (parent != null && (parent is ViewPager || isViewPager2Recycler(parent))) {
                return nodeFactory.pathDescriptor.childIndex(view, parent)
            } else {
                return null
            }
        }

    override fun isVisible(): Boolean = view.visibility == View.VISIBLE

    override fun getName() = nodeFactory.classResolver.getName(view)

    override fun getNodeType(): NodeScroller? {
        // canScrollVertically(1) tests downward and -1 upward, so a ScrollView whose content fits
        // its height returns null here even though isScrollable is true.
        if ((view is ScrollView || view is NestedScrollView) &&
            (view.canScrollVertically(1) || view.canScrollVertically(-1))
        ) {
            return ViewScroller(view)
        }
        // Uses the same exclusions as isScrollable, and additionally requires vertical scroll
        // room, so a horizontal list gets no scroller.
        if (view is RecyclerView && (view.canScrollVertically(1) || view.canScrollVertically(-1)) &&
            !isViewPager2Recycler(view) && !ViewUtils2.hasClassName(view, "NavigationMenuView")
        ) {
            return VerticalRecyclerViewUiNodeScroller(this)
        }
        return null
    }

    override fun isHidden(): Boolean =
        ScrollWatcherTags.isExcludedFromExposure(view)

    /**
     * Both are required: a clickable view without a listener, or a listener on a non-clickable
     * view, counts as not enabled.
     */
    override fun isEnabled(): Boolean = view.isClickable && view.hasOnClickListeners()

    override fun isFocusable(): Boolean = false

    override val interactive: Boolean
        get() = ViewUtils.isInteractive(view)

    override fun getText(): String = description

    override val depth: Int?
        get() {
            if (this.view is ViewPager) {
                // For a ViewPager the page currently shown stands in as the depth value.
                return this.view.currentItem
            }
            if (isViewPager2Recycler(this.view)) {
                // The parent is the ViewPager2 itself; a missing method, a failed call or a
                // non-Int result all turn into null.
                return runCatching { viewPagerGetCurrentItem?.invoke(this.view.parent) as? Int }
                    .getOrNull()
            }
            return null
        }

    override fun getBounds(): Rect {
        return Rect().apply {
            // The factory's buffer is shared by all its nodes and is overwritten on every call, so
            // its values are copied into the Rect immediately.
            view.getLocationOnScreen(nodeFactory.locationBuffer)
            left = nodeFactory.locationBuffer[0]
            top = nodeFactory.locationBuffer[1]
            // Example: a view at screen (10, 20) sized 100x50 gives Rect(10, 20, 110, 70).
            right = left + view.width
            bottom = top + view.height
        }
    }

    override fun getChildNodes(): List<CoreViewNode?> {
        val mapper = nodeFactory.nodeFilter
        if (mapper != null && mapper.isComposeView(view)) {
            // Filter path: the mapper's compact model comes first, followed by the native children
            // only outside client mode, skipping hidden ones.
            val result: MutableList<CoreViewNode> = mutableListOf()
            mapper.toCompactModel(view, nodeFactory)?.let { result.add(it) }
            if (!nodeFactory.clientMode) {
                (view as? ViewGroup)?.let {
                    for (i in 0 until it.childCount) {
                        val child = it.getChildAt(i)
                        if (!ViewUtils.isHiddenView(child)) result.add(nodeFactory.createNode(child))
                    }
                }
            }
            return result
        } else if (view is ViewGroup) {
            // Ordinary ViewGroups list every child in draw order, hidden ones included.
            return ArrayList<CoreViewNode>(view.childCount).apply {
                for (i in 0 until view.childCount) {
                    val childAt = view.getChildAt(i)
                    add(nodeFactory.createNode(childAt))
                }
            }
        } else {
            return emptyList()
        }
    }

    override fun getParent(): CoreViewNode? {
        // The window's root decor view ends the upward walk; the match is on the class's string
        // form.
        if (view.javaClass.toString().contains("DecorView")) {
            return null
        }

        // A model from the filter takes priority over the plain Android parent.
        this.nodeFactory.nodeFilter?.toModel(view, nodeFactory)?.let {
            return it
        }

        val parent = view.parent

        // The top view's parent is a ViewParent that is not a View, so the walk stops with null
        // there.
        if (parent is View) {
            return nodeFactory.createNode(parent)
        }
        return null
    }

    override fun createScrollWatcher(debouncer: Debouncer): ScrollWatcher? {
        return if (isScrollable) {
            // Each call builds a new watcher and replaces whatever was tagged on the view before.
            val watcher = if (view is RecyclerView) {
                RecyclerViewScrollWatcher(view, debouncer)
            } else {
                ViewTreeScrollWatcher(view, debouncer)
            }
            // The tag keeps the watcher attached to the view so it can be found again later.
            view.setTag(R.id.solraren_scollwatcher, watcher)
            watcher
        } else {
            null
        }
    }

    override fun getScrollWatcher(): ScrollWatcher? = ScrollWatcherTags.getScrollWatcher(view)

    override fun getUserData(): Any = this.view

    public class ViewClassResolver {
        /**
         * Simple name, for example "RecyclerView"; getClassName gives the fully qualified name.
         */
        public fun getName(any: Any): String = any.javaClass.simpleName

        public fun getClassName(any: Any): String = any.javaClass.name
    }

    public class ViewNodeFactory(
        public val nodeFilter: ViewTreeMapper?,
        public val clientMode: Boolean
    ) : CoreViewNode.ViewNodeFactory {
        public val pathDescriptor: ViewPathEncoder = ViewPathEncoder(CompositeViewFilter())
        public val classResolver: ViewClassResolver = ViewClassResolver()
        public val locationBuffer: IntArray = IntArray(2)

        override fun isSupported(): Boolean {
            // Support is tied solely to client mode.
            return clientMode
        }

        override fun createNode(view: View): CoreViewNode {
            return ViewNode(this, view)
        }
    }

    // Position of this view among its parent's children, 0 without a parent
    private val indexInParent: Int by lazy {
        // Unlike index, any ViewGroup parent counts here.
        val parent = view.parent as? ViewGroup
        when {
            parent != null -> {
                return@lazy nodeFactory.pathDescriptor.childIndex(this.view, parent)
            }

            else -> return@lazy 0
        }
    }

    /**
     * Returns this view's position in its parent. The value is computed once
     * and is 0 without a parent.
     */
    override fun getChildIndex(): Int = indexInParent

    private val description: String by lazy {
        buildString {
            // Built once from the path encoder and reused by getText.
            nodeFactory.pathDescriptor.appendDescription(view, this, false)
        }
    }

    // A RecyclerView whose class name places it inside ViewPager2
    public fun isViewPager2Recycler(view: View): Boolean {
        if (view is RecyclerView) {
            // ViewPager2's internal list is a nested class, such as ViewPager2$RecyclerViewImpl,
            // so its binary name starts with the outer class name.
            return nodeFactory.classResolver.getClassName(view)
                .startsWith("androidx.viewpager2.widget.ViewPager2")
        }
        return false
    }
}
