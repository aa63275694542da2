/*
 * Forwards lifecycle callbacks through the plain callbacks only, so the create, start and resume
 * phases each get just a start marker through appStartupManager.i and never an end marker. View
 * tracking runs from resume to pause, and visibilityManager gets start, pause and stop events
 * keyed by g.a(activity).
 */
package app.lifecycle3

import android.app.Activity
import android.os.Bundle
import com.dynatrace.agent.lifecycle.a_2
import com.dynatrace.agent.lifecycle.f
import com.dynatrace.agent.lifecycle.g
import com.dynatrace.agent.lifecycle.model.AppStartupInstantType

internal class AppStartupTracker(
    private val appStartupManager: a_2,
    private val visibilityManager: f,
    private val currentViewTracker: MotionListener,
) : ActivityLifecycleListener() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        appStartupManager.i(AppStartupInstantType.ACTIVITY_CREATE_START)
    }

    override fun onActivityStarted(activity: Activity) {
        appStartupManager.i(AppStartupInstantType.ACTIVITY_START_START)
        visibilityManager.a(g.a(activity))
    }

    /**
     * Tracking starts before the resume marker is sent, the reverse of onActivityStarted, where
     * the marker goes first.
     */
    override fun onActivityResumed(activity: Activity) {
        currentViewTracker.startTracking(activity)
        appStartupManager.i(AppStartupInstantType.ACTIVITY_RESUME_START)
    }

    override fun onActivityPaused(activity: Activity) {
        currentViewTracker.stopTracking()
        visibilityManager.b(g.a(activity))
    }

    override fun onActivityStopped(activity: Activity) {
        visibilityManager.c(g.a(activity), activity.isChangingConfigurations)
    }
}
