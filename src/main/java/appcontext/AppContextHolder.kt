package appcontext

import android.content.Context

/**
 * Holds the application context for the analytics SDK's parts that have no context of their own
 * (the webview tag cache). getInstance is null until init has run.
 */
class AppContextHolder private constructor(private val context: Context) {

    fun getContext(): Context = context

    companion object {
        @Volatile
        private var instance: AppContextHolder? = null

        @JvmStatic
        fun getInstance(): AppContextHolder? = instance

        /** Sets the holder up once with [context]'s application context; later calls keep it. */
        @JvmStatic
        fun init(context: Context): AppContextHolder =
            instance ?: synchronized(this) {
                instance ?: AppContextHolder(context.applicationContext ?: context).also { instance = it }
            }
    }
}
