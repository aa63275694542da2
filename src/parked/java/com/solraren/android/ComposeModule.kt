/*
 * Connects Compose hosts (AndroidComposeView) to the view-capture and scroll-analytics interfaces.
 * Each override checks the view's type and passes the host's semantics root to a mapper or
 * capturer. For any other view it returns null or does nothing. Both collaborators are constructor
 * parameters with defaults, so callers can supply their own. The capturer's cache lives until
 * onDetach clears it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solraren.android

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidViewsHandler
import bridge.findHolderParentNode
import bridge.rootSemanticsNode
import bridge.toComposeNode
import bridge.unmergedRootSemanticsNode
import compose.capture.ComposeTreeCapturer
import com.solraren.android.compose.analytics.SemanticsNodeMapper
import com.solraren.android.compose.analytics.scroller.findScroller
import com.solraren.android.core.communication.analytics.model.UiNode
import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.core.utils.ViewGroupUtils
import module.ViewModule
import norlavo.view.ComposeScrollNode
import norlavo.ComposeScroller
import norlavo.view.ViewTreeMapper

internal class ComposeModule(
    private val viewNodeProcessor: SemanticsNodeMapper = SemanticsNodeMapper(),
    private val viewLightProcessor: ComposeTreeCapturer = ComposeTreeCapturer()
) : ViewModule, ViewTreeMapper {

    override fun isComposeView(view: View) =
        view is AndroidComposeView

    override fun onInit(context: Context) {/*Intentionally empty*/}

    /**
     * Only Compose hosts are captured; for any other view the method makes no call and leaves
     * nativeViewLight untouched.
     */
    override fun collect(
        view: View,
        nativeViewLight: ViewLight,
        checkPii: Boolean
    ) {
        if (view is AndroidComposeView) {
            var root = view.rootSemanticsNode()
            viewLightProcessor.captureTree(root, nativeViewLight, checkPii)
        }
    }

    override fun shouldSkip(view: View): Boolean {
        return view is AndroidViewsHandler
    }

    override fun onDetach(context: Context) {
        viewLightProcessor.clearCache()
    }

    override fun toModel(view: View, context: UiNode.NodeContext): UiNode? {
        return view.findHolderParentNode(context)
    }

    /**
     * Depth-first search. A Compose host answers from its semantics tree. A ViewGroup returns the
     * first non-null result among its children in child order. This lets a Compose scroller be
     * found under plain Android containers; views of any other kind give null.
     */
    override fun getComposeScroller(view: View, p: Point?): ComposeScroller? {
        if (view is AndroidComposeView) {
            // Unlike collect and processComposeTree, which start from rootSemanticsNode, this
            // search starts from the unmerged root.
            val root = view.unmergedRootSemanticsNode()
            // look for Compose scroll nodes
            return root.findScroller(p)
        }
        if (view is ViewGroup) {
            return ViewGroupUtils.children(view)
                .mapNotNull { getComposeScroller(it, p) }
                .firstOrNull()
        }
        return null
    }

    override fun processComposeTree(
        view: View,
        checkPii: Boolean,
        maskResolver: ((Any?) -> Any?)?
    ): ComposeScrollNode? {
        if (view is AndroidComposeView) {
            return viewNodeProcessor.collectSnapshot(
                view.rootSemanticsNode(),
                checkPii,
                maskResolver
            )
        }
        return null
    }

    override fun toCompactModel(view: View, context: UiNode.NodeContext): UiNode? {
        return if (view is AndroidComposeView) {
            view.toComposeNode(context)
        } else {
            null
        }
    }

}
