/*
 * Records a view's id name and an encoded path once, at construction, so later reads return those
 * values even if the view or its hierarchy changes afterwards.
 */
package app.view

import android.view.View
import app.logging.resolveViewId
import app.viewpath.ViewPathEncoder
import ui.intercept.CompositeViewFilter

internal class ViewIdentifier(view: View) : ViewPathProvider {

    // Views without an id are identified through their parent view.
    private val viewName =
        if (view.id != View.NO_ID) {
            view.resolveViewId(null)
        } else {
            (view.parent as? View)?.resolveViewId(null)
        }

    /**
     * All instances share one companion encoder.
     */
    private val viewPath: String = resolver.encode(view)

    val viewId: String?
        get() = viewName

    override fun getViewPath(): String = viewPath

    internal companion object {
        private val resolver =
            ViewPathEncoder(viewFilter = CompositeViewFilter())
    }
}
