package app.lifecycle3

import android.app.Activity

/**
 * Follows the user's touches on the resumed activity: started on resume, stopped on pause.
 */
internal interface MotionListener {
    fun startTracking(activity: Activity)

    fun stopTracking()
}
