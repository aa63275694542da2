package com.melvivex.mcommerce.opal.mystore

import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.util.concurrent.atomic.AtomicBoolean
import standin.AppFlow

/** What a user sees and taps on the screen's windows (views and Compose), for the in-store and lists tests. */
internal object Ui {

    /** The shown root views of the current activity's windows (its own, dialogs, popups), newest last. */
    @Suppress("UNCHECKED_CAST")
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        // windows of earlier tests' activities stay registered: only the current one's count
        val current = AppFlow.app.currentActivity
        fun ofCurrent(c: Context?): Boolean = c != null && (c === current || (c is ContextWrapper && ofCurrent(c.baseContext)))
        // the activity's own window: its decor view's context is the window's own (DecorContext), not the activity
        return (field.get(global) as List<View>).toList()
            .filter { it.isShown && (current == null || it === current.window?.decorView || ofCurrent(it.context)) }
    }

    private fun composeNodes(view: View, out: MutableList<SemanticsNode>) {
        if (!view.isShown) return
        if (view is ViewRootForTest) {
            fun walk(n: SemanticsNode) { out.add(n); n.children.forEach(::walk) }
            walk(view.semanticsOwner.rootSemanticsNode)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) composeNodes(view.getChildAt(i), out)
    }

    // Compose lays out what changed when the screen draws; nothing draws under the tests, so it is asked to here
    private fun laidOut(view: View) {
        if (view is ViewRootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) laidOut(view.getChildAt(i))
    }

    private fun nodes() = mutableListOf<SemanticsNode>().also { out -> roots().forEach { laidOut(it); composeNodes(it, out) } }

    private fun textOf(n: SemanticsNode): String =
        (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString(" ")

    private fun textViews(view: View, out: MutableList<TextView>) {
        if (!view.isShown) return
        if (view is TextView) out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) textViews(view.getChildAt(i), out)
    }

    /** All texts shown: TextViews and Compose nodes (merged, as a screen reader reads them). */
    fun texts(): List<String> {
        val views = mutableListOf<TextView>().also { out -> roots().forEach { textViews(it, out) } }
        return views.map { it.text.toString() } + nodes().map(::textOf).filter { it.isNotBlank() }
    }

    fun shows(text: String) = texts().any { it.contains(text) }

    /** Taps the first innermost clickable that shows [text]; false when none is on screen. */
    fun tap(text: String): Boolean {
        val hits = nodes().filter { textOf(it).contains(text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        fun within(n: SemanticsNode, of: SemanticsNode): Boolean = generateSequence(n.parent) { it.parent }.any { it.id == of.id }
        val node = hits.firstOrNull { n -> hits.none { it.id != n.id && within(it, n) } }
        if (node != null) return node.config[SemanticsActions.OnClick].action?.invoke() ?: false
        val view = mutableListOf<TextView>().also { out -> roots().forEach { textViews(it, out) } }
            .lastOrNull { it.text.toString().contains(text) } ?: return false
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        return v?.performClick() ?: false
    }

    /** Runs the main looper until [text] shows (at most [ms]); says whether it did. */
    fun waitFor(text: String, ms: Long = 10_000): Boolean {
        AppFlow.run(ms) { shows(text) }
        return shows(text)
    }
}
