package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class ActivityTracker(application: Application): Application.ActivityLifecycleCallbacks {

    companion object {
        var instance: ActivityTracker? = null
    }

    var currentActivity = WeakReference<Activity>(null)

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * The activity is held weakly, so this tracker never keeps an activity in memory after the
     * system releases it.
     */
    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    /**
     * Cleared on every pause, so a reference set on resume lasts only until the next pause.
     */
    override fun onActivityPaused(activity: Activity) {
        currentActivity = WeakReference(null)
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
