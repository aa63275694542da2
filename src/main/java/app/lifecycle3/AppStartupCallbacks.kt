/*
 * Forwards an activity's lifecycle callbacks to three collaborators: startup phase markers go to
 * appStartupManager, resume and pause go to currentViewTracker, and start, pause and stop go to
 * visibilityManager keyed by g.a(activity). Because it overrides the pre and post callbacks, which
 * the platform delivers only from API level 29, each create, start and resume phase gets a paired
 * start and end marker.
 */
package app.lifecycle3

import android.app.Activity
import android.os.Bundle
import com.dynatrace.agent.lifecycle.a_2
import com.dynatrace.agent.lifecycle.f
import com.dynatrace.agent.lifecycle.g
import com.dynatrace.agent.lifecycle.model.AppStartupInstantType

internal class AppStartupCallbacks(
    private val appStartupManager: a_2,
    private val visibilityManager: f,
    private val currentViewTracker: MotionListener,
) : ActivityLifecycleListener() {

    /**
     * Pre callbacks run before the activity's own lifecycle method and post callbacks after it, so
     * each START/END pair brackets that method.
     */
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        appStartupManager.i(AppStartupInstantType.ACTIVITY_CREATE_START)
    }

    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        appStartupManager.i(AppStartupInstantType.ACTIVITY_CREATE_END)
    }

    override fun onActivityPostStarted(activity: Activity) {
        appStartupManager.i(AppStartupInstantType.ACTIVITY_START_END)
    }

    override fun onActivityPreStarted(activity: Activity) {
        appStartupManager.i(AppStartupInstantType.ACTIVITY_START_START)
    }

    override fun onActivityResumed(activity: Activity) {
        currentViewTracker.startTracking(activity)
    }

    override fun onActivityPreResumed(activity: Activity) {
        appStartupManager.i(AppStartupInstantType.ACTIVITY_RESUME_START)
    }

    override fun onActivityPostResumed(activity: Activity) {
        appStartupManager.i(AppStartupInstantType.ACTIVITY_RESUME_END)
    }

    /**
     * Tracking stops before the visibility update, so the tracker covers only the resumed span.
     */
    override fun onActivityPaused(activity: Activity) {
        currentViewTracker.stopTracking()
        visibilityManager.b(g.a(activity))
    }

    override fun onActivityStarted(activity: Activity) {
        visibilityManager.a(g.a(activity))
    }

    override fun onActivityStopped(activity: Activity) {
        // Passing isChangingConfigurations lets a stop caused by recreation be told apart from a
        // real stop.
        visibilityManager.c(g.a(activity), activity.isChangingConfigurations)
    }
}
