/*
 * Sends touches to a GestureProcessor and works out the target view group from the tracked
 * activity when the caller passes none. The lifecycle callbacks keep a weak reference to the last
 * resumed activity and call norlaVoBridge.a with this tracker on resume and b on pause. detach
 * unregisters the callbacks, calls b, and removes the tracker as the processor's listener. onTouch
 * and detach run under the instance lock.
 */
package tracking.events

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import com.solraren.android.core.utils.s
import com.solraren.android.internal.features.initialize.i
import norlavo.api.ReplayComponent
import norlavo.processing.GestureProcessor
import tracking.listeners.TouchListener
import java.lang.ref.WeakReference

internal class ActivityTracker(
    private val application: Application,
    initActivity: Activity?,
    private val norlaVoBridge: i?,
    private val eventsProvidersManager: EventBuffer,
) : ReplayComponent, TouchListener, Application.ActivityLifecycleCallbacks {
    private val gestureProcessor =
        GestureProcessor(
            application,
            s(),
        )
    /**
     * Held weakly so the tracker never keeps an activity alive. It starts from initActivity when
     * one is given, and otherwise stays null until the first resume.
     */
    private var activityRef: WeakReference<Activity>? = initActivity?.let { WeakReference(it) }

    init {
        application.registerActivityLifecycleCallbacks(this)
        norlaVoBridge?.a(this)
        gestureProcessor.listener = this
    }

    @Synchronized
    override fun onTouch(
        event: MotionEvent,
        group: ViewGroup?,
    ) {
        // The caller's group wins. Otherwise the tracked decor view is used, which is null if no
        // activity is tracked, the activity was collected, or the decor view is not a ViewGroup.
        val decorViewGroup = group ?: activityRef?.get()?.window?.decorView as? ViewGroup
        gestureProcessor.process(event, decorViewGroup)
    }

    override fun clear() {
    }

    override fun onActivityPaused(activity: Activity) {
        // Only pausing the tracked activity clears the reference, so pausing any other activity
        // leaves it in place.
        if (activityRef?.get() == activity) {
            activityRef?.clear()
            activityRef = null
        }
        norlaVoBridge?.b(this)
    }

    @Synchronized
    override fun detach() {
        application.unregisterActivityLifecycleCallbacks(this)
        norlaVoBridge?.b(this)
        gestureProcessor.listener = null
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)
        norlaVoBridge?.a(this)
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
