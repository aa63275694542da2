package com.solraren.android.core.utils

/**
 * The SDK's small view and error helpers, under the name its callers import.
 */
object f {

    /** The throwable's stack trace as text, for error reports. */
    @JvmStatic
    fun b(throwable: Throwable): String = throwable.toStackTraceString()

    /**
     * True when [view]'s class, or one of its superclasses, has the simple name [className]
     * (e.g. "SwipeRefreshLayout" for the widget and any subclass of it).
     */
    @JvmStatic
    fun g(view: Any, className: String): Boolean {
        var type: Class<*>? = view.javaClass
        while (type != null) {
            if (type.simpleName == className) return true
            type = type.superclass
        }
        return false
    }
}
