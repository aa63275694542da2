// Stand-in for the Apptentive Kit's time helpers (apptentive-kit-android is not served by any registry here; the name is the one the app imports).
package apptentive.com.android.core

object q {
    /** Seconds to whole milliseconds. */
    @JvmStatic
    fun f(seconds: Double): Long = (seconds * 1000.0).toLong()
}
