// Stand-in for the Apptentive Kit's log (apptentive-kit-android is not served by any registry here; the name is the one the app imports): writes to the device log only, sends nothing.
package apptentive.com.android.util

import android.util.Log

object d {
    /** Logs an error under [tag]. */
    @JvmStatic
    fun e(tag: f, message: String, throwable: Throwable? = null) {
        Log.e(tag.name, message, throwable)
    }
}
