package app.logging

import android.content.res.Resources
import android.view.View

/**
 * Names a view by the resource entry name of its id ("checkout_button" for R.id.checkout_button).
 */
internal object ViewIdResolver {
    /**
     * The entry name of [view]'s id, or [default] when the view has no id or the id is not a
     * resource (ids made with View.generateViewId).
     */
    fun resolve(view: View, default: String?): String? {
        val id = view.id
        if (id == View.NO_ID || id == 0) return default
        return try {
            view.resources?.getResourceEntryName(id) ?: default
        } catch (e: Resources.NotFoundException) {
            default
        }
    }
}

/** [ViewIdResolver.resolve] on this view. */
internal fun View.resolveViewId(default: String?): String? = ViewIdResolver.resolve(this, default)
