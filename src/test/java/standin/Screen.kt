package standin

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

/** What the user sees and does on the Compose screens of an activity: texts, taps, typing (through the semantics tree). */
internal class Screen(private val activity: Activity) {

    /** The compose roots of every window (the activity's, dialogs', sheets'), oldest window first. */
    private fun roots(): List<ViewRootForTest> {
        val wmg = Class.forName("android.view.WindowManagerGlobal")
        val global = wmg.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val windows = wmg.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        return windows.toList().flatMap { roots(it) }
    }

    private fun roots(v: View): List<ViewRootForTest> =
        (if (v is ViewRootForTest) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    /** Nodes of the shown Compose roots; the newest root (e.g. the screen navigated to) first. */
    private fun nodes(): List<SemanticsNode> =
        roots().filter { (it as View).isShown }.reversed().flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun SemanticsNode.text(): String =
        (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)).joinToString(" ")

    /** Every text shown, in tree order. */
    fun texts(): List<String> = roots().filter { (it as View).isShown }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }.map { it.text() }.filter { it.isNotBlank() }

    fun shows(text: String) = texts().any { it.contains(text, ignoreCase = true) }

    /** Taps the clickable element showing this text (the n-th such one on the newest screen); false when it is disabled. */
    fun tap(text: String, n: Int = 0, exact: Boolean = false): Boolean {
        fun SemanticsNode.shows() = if (exact) text() == text else text().contains(text, ignoreCase = true)
        fun SemanticsNode.clickable(): SemanticsNode? = if (config.getOrNull(SemanticsActions.OnClick) != null) this else parent?.clickable()
        // the clickable element itself, or the one around the text (a row holding it)
        fun find() = nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.shows() }.getOrNull(n)
            ?: nodes().filter { it.shows() }.mapNotNull { it.clickable() }.distinct().getOrNull(n)
        standin.AppFlow.run(60_000) { find() != null } // a screen still composing shows it soon
        val node = checkNotNull(find()) { "nothing to tap shows \"$text\"" }
        if (node.config.getOrNull(SemanticsProperties.Disabled) != null) return false
        return node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The window is in touch mode, as when a user touches the screen: focus then stays where the user put it. */
    private fun touchMode() {
        val root = activity.window.decorView.javaClass.getMethod("getViewRootImpl").invoke(activity.window.decorView)
        root.javaClass.getDeclaredMethod("ensureTouchMode", Boolean::class.java).apply { isAccessible = true }.invoke(root, true)
    }

    /** Types into the text field labelled so (else the screen's first), replacing its text. */
    fun type(value: String, label: String? = null) {
        fun find() = nodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && (label == null || it.text().contains(label, ignoreCase = true)) }
        standin.AppFlow.run(60_000) { find() != null } // a screen still composing shows it soon
        val node = checkNotNull(find()) { "no text field ${label ?: ""}" }
        touchMode()
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        standin.AppFlow.run(300) // the field lays its new text out
    }
}
