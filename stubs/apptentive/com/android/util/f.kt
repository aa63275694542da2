// Stand-in for the Apptentive Kit's log tags (apptentive-kit-android is not served by any registry here; the names are the ones the app calls).
package apptentive.com.android.util

class f(val name: String) {
    /** The kit's log tags. */
    object a {
        private val core = f("Core")

        /** The tag of the kit's core. */
        @JvmStatic
        fun d(): f = core
    }
}
