package screenpath

import android.app.Activity

/**
 * Names the screen the user is on: from the activity shown, or from the web view's URL when
 * there is no activity.
 */
internal interface PathGenerator {
    fun generatePath(activity: Activity?, webViewURL: String): String?
}
