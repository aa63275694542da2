package utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Compose hands out the context wrapped in theme and locale wrappers; screens that need the hosting
 * activity (for resources of its theme, navigation or launching) unwrap it here.
 */
object ContextHelper {
    /**
     * The activity behind [context], found by following the wrappers' base contexts; the context
     * itself when no activity is behind it.
     */
    @JvmStatic
    fun unwrap(context: Context): Context {
        var current: Context = context
        while (current !is Activity && current is ContextWrapper) {
            val base = current.baseContext ?: break
            if (base === current) break
            current = base
        }
        return if (current is Activity) current else context
    }

    /** The context screens hold on to for launching: the hosting activity when there is one. */
    @JvmStatic
    fun resolveContext(context: Context): Context = unwrap(context)
}

/** Same as [ContextHelper.unwrap], for call sites that read it as an extension. */
fun Context.unwrap(): Context = ContextHelper.unwrap(this)
