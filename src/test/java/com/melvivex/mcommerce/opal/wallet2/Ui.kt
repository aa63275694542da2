package com.melvivex.mcommerce.opal.wallet2

import android.content.Context
import android.content.ContextWrapper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.platform.GlobalSnapshotManager
import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean
import standin.AppFlow

/** What the user sees, types and taps on the Compose content of the current activity's windows (dialogs too). */
internal object Ui {

    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        val current = AppFlow.app.currentActivity
        fun ofCurrent(c: Context?): Boolean = c != null && (c === current || (c is ContextWrapper && ofCurrent(c.baseContext)))
        return views.toList().filter { it.isShown && ofCurrent(it.context) }
    }

    private fun nodes(): List<SemanticsNode> = nodes(roots())

    private fun nodes(roots: List<View>): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out.add(n); n.children.forEach(::walk) }
        fun visit(v: View) {
            if (!v.isShown) return
            if (v is ViewRootForTest) { v.measureAndLayoutForTest(); walk(v.semanticsOwner.rootSemanticsNode) }
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        roots.forEach(::visit)
        return out
    }

    private fun textOf(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)).joinToString(" ")

    fun texts(): List<String> = nodes().map(::textOf).filter { it.isNotBlank() }

    /** Taps the innermost clickable showing [text]. */
    fun tap(text: String) {
        val hits = nodes().filter { textOf(it).contains(text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        fun within(n: SemanticsNode, of: SemanticsNode) = generateSequence(n.parent) { it.parent }.any { it.id == of.id }
        val node = checkNotNull(hits.firstOrNull { n -> hits.none { it.id != n.id && within(it, n) } }) { "nothing to tap shows '$text': ${texts()}" }
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    /** Taps the clickable icon described so (its content description) in any shown window, as a user taps an icon. */
    fun tapIcon(description: String) {
        @Suppress("UNCHECKED_CAST")
        val windows = Class.forName("android.view.WindowManagerGlobal").let { g -> g.getDeclaredField("mViews").apply { isAccessible = true }.get(g.getMethod("getInstance").invoke(null)) } as List<View>
        fun find() = nodes(windows.toList()).firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.contains(description) }
        }
        AppFlow.run(60_000) { find() != null } // a screen still composing shows it soon
        val node = checkNotNull(find()) { "no icon '$description'" }
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    /** Types [value] into the [n]-th text field on screen (the window in touch mode, as under a finger). */
    fun type(value: String, n: Int = 0) {
        roots().lastOrNull()?.let { v ->
            val root = v.javaClass.getMethod("getViewRootImpl").invoke(v)
            root.javaClass.getDeclaredMethod("ensureTouchMode", Boolean::class.java).apply { isAccessible = true }.invoke(root, true)
        }
        val fields = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        checkNotNull(fields.getOrNull(n)) { "no text field $n: ${texts()}" }.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
    }
}
