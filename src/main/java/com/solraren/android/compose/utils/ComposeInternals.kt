/*
 * Resolves internal Compose UI methods by reflection so callers can reach them across Compose
 * versions. A probe for SemanticsNode.getLayoutNode$ui sets the version flag. That flag picks the
 * name suffix that findMethod appends to every lookup. Each nested holder object resolves its
 * methods when first accessed, so a missing method makes that holder's initialization fail instead
 * of a later call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solraren.android.compose.utils

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.NodeChain
import androidx.compose.ui.semantics.SemanticsNode
import com.solraren.android.core.features.logging.Logger
import java.lang.reflect.Method
import kotlin.jvm.functions.Function1
import androidx.compose.ui.node.LayoutNode as UiLayoutNode

internal object ComposeInternals {

    private val logger = Logger("ComposeInternals")

    /**
     * Whether Compose 1.10.0 or later is used, detected by the presence
     * of `SemanticsNode.getLayoutNode$ui`.
     */
    val isComposeAtLeast110: Boolean = runCatching {
        // getDeclaredMethod throws when the method is absent, which makes the result a failure and
        // the flag false.
        SemanticsNode::class.java.getDeclaredMethod("getLayoutNode\$ui")
    }.run {
        val success = isSuccess
        if (success) {
            logger.i("Using Compose >= 1.10.0")
            success
        } else {
            logger.i("Using Compose < 1.10.0")
            success
        }
    }

    /**
     The extensions have different names depending on the version:
     - before 1.10.0 it's `$ui_release`
     - from 1.10.0 on it's `$ui`
     */
    private val extSuffix: String = "\$ui".takeIf { isComposeAtLeast110 } ?: "\$ui_release"

    /**
     * Looks up the name plus the version suffix, so getParent becomes getParent$ui on 1.10.0 or
     * later. A missing method is logged and the exception is rethrown.
     */
    fun findMethod(clazz: Class<*>, name: String, vararg params: Class<*>): Method =
        runCatching {
            clazz.getDeclaredMethod("$name$extSuffix", *params)
        }.also { result ->
            result.onFailure { e ->
                logger.e(e, "Method not found (ext = $extSuffix): ${clazz.simpleName}.$name")
            }
        }.getOrThrow()

    object LayoutNode {
        private val clazz = UiLayoutNode::class.java

        val parentMethod = findMethod(clazz, "getParent")
        val nodesMethod = findMethod(clazz, "getNodes")
        val ownerMethod = findMethod(clazz, "getOwner")
        val childrenMethod = findMethod(clazz, "getChildren")

        // Falls back to the draw overload taking a GraphicsLayer when the Canvas-only one is missing
        val drawFunction: (UiLayoutNode, Canvas) -> Any? =
            runCatching {
                // Tried first; if this Canvas-only overload is absent, getDeclaredMethod throws
                // and the fallback below runs.
                val method = clazz.getDeclaredMethod("draw$extSuffix", Canvas::class.java)
                val draw: (UiLayoutNode, Canvas) -> Any? = { node, canvas -> method.invoke(node, canvas) }
                draw
            }.recoverCatching {
                // The fallback passes null as the GraphicsLayer argument. If this overload is also
                // missing, getOrThrow rethrows and the LayoutNode holder cannot initialize.
                val method = clazz.getDeclaredMethod("draw$extSuffix", Canvas::class.java, GraphicsLayer::class.java)
                val draw: (UiLayoutNode, Canvas) -> Any? = { node, canvas -> method.invoke(node, canvas, null) }
                draw
            }.getOrThrow()
    }

    object SemanticsNodeAccess {
        private val clazz = SemanticsNode::class.java
        val layoutNodeMethod = findMethod(clazz, "getLayoutNode")
    }

    object NodeChainAccess {
        private val clazz = NodeChain::class.java
        val headMethod = findMethod(clazz, "getHead")
        /**
         * Function1 is the erased JVM type of the Kotlin lambda parameter, so this resolves the
         * overload that takes a callback.
         */
        val headToTailMethod = findMethod(clazz, "headToTail", Function1::class.java)
    }

    object DelegatingNodeAccess {
        private val clazz = DelegatingNode::class.java
        val delegateMethod = findMethod(clazz, "getDelegate")
    }
}
