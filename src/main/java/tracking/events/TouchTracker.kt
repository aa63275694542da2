/*
 * Receives touches as a TouchListener, turns them into proto events and delivers them to the event
 * buffer. In-progress gestures are throttled: pendingEvents keeps the newest batch until run
 * flushes it, and both run under the instance lock. The class also follows the activity lifecycle,
 * calling norlaVoBridge.b with itself on pause and norlaVoBridge.a on resume. detach undoes both
 * the callback registration and the bridge call made at construction.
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
import norlavo.processing.TouchProcessor
import throttling.core.ThrottleOperator
import tracking.listeners.TouchListener
import norlavo.event.ProtoEventBase

internal class TouchTracker
    (
    private val application: Application,
    private val systemClock: s,
    private val throttleOperator: ThrottleOperator,
    private val touchProcessor: TouchProcessor,
    private val eventsProvidersManager: EventBuffer,
    private val norlaVoBridge: i,
) : TouchListener,
    Runnable,
    ReplayComponent,
    Application.ActivityLifecycleCallbacks {
    // Each non-terminal touch replaces this batch rather than appending to it, and only run clears
    // it.
    private var pendingEvents: List<ProtoEventBase>? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
        norlaVoBridge.a(this)
    }

    @Synchronized
    override fun onTouch(
        event: MotionEvent,
        decorView: ViewGroup?,
    ) {
        val timestamp = systemClock.a()

        val events = touchProcessor.toEvents(event, timestamp)

        // Ongoing gestures are throttled; up and cancel are delivered at once
        if (event.actionMasked != MotionEvent.ACTION_UP &&
            event.actionMasked != MotionEvent.ACTION_CANCEL
        ) {
            pendingEvents = events
            throttleOperator.throttle(this)
        } else {
            // This is a reentrant call under the same lock, so held events are flushed before the
            // up or cancel batch.
            run()
            events.forEach { eventsProvidersManager.addEvent(it) }
        }
    }

    // Leaves any pending batch in place, so the next call to run still delivers it.
    override fun clear() {
    }

    override fun onActivityPaused(activity: Activity) {
        norlaVoBridge.b(this)
    }

    override fun onActivityResumed(activity: Activity) {
        norlaVoBridge.a(this)
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    @Synchronized
    override fun run() {
        pendingEvents?.forEach { eventsProvidersManager.addEvent(it) }
        pendingEvents = null
    }

    // Mirrors init by unregistering the lifecycle callbacks and making the same bridge call that
    // is used on pause.
    override fun detach() {
        application.unregisterActivityLifecycleCallbacks(this)
        norlaVoBridge.b(this)
    }
}
