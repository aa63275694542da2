/*
 * Converts MotionEvents into proto events for the event buffer and sends in-progress gestures
 * through a throttle. onTouch stores the newest batch in pendingEvents and hands this runnable to
 * the throttle operator. run holds the same instance lock, then flushes and clears that batch.
 */
package tracking.events

import android.view.MotionEvent
import com.solraren.android.core.utils.s
import norlavo.processing.TouchProcessor
import throttling.core.ThrottleOperator
import norlavo.event.ProtoEventBase

internal class TouchEventDispatcher(
    private val systemClock: s,
    private val throttleOperator: ThrottleOperator,
    private val touchProcessor: TouchProcessor,
    private val eventsProvidersManager: EventBuffer
) : Runnable {
    /**
     * Holds only the newest unsent batch, so a later move overwrites an earlier batch that has not
     * been flushed yet.
     */
    private var pendingEvents: ArrayList<ProtoEventBase>? = null

    @Synchronized
    fun onTouch(motionEvent: MotionEvent) {
        val timestamp = systemClock.a()

        val events = touchProcessor.toEvents(motionEvent, timestamp)

        // Ongoing gestures are throttled; up and cancel are delivered at once
        if (motionEvent.actionMasked != MotionEvent.ACTION_UP &&
            motionEvent.actionMasked != MotionEvent.ACTION_CANCEL
        ) {
            pendingEvents = events
            throttleOperator.throttle(this)
        } else {
            // Flushing the held batch first keeps it ahead of the final up or cancel events.
            run()
            events.forEach { eventsProvidersManager.addEvent(it) }
        }
    }

    @Synchronized
    override fun run() {
        pendingEvents?.forEach { eventsProvidersManager.addEvent(it) }
        pendingEvents = null
    }
}
