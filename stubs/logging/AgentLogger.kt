// Stand-in for the Dynatrace agent's internal logger (package logging; not served by any registry here): writes to logcat only, sends nothing.
package logging

import android.util.Log

object AgentLogger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun error(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
