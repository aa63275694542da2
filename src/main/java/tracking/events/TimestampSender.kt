/*
 * Wraps one timestamp in an EndOfScreenViewEvent and passes it to the session recorder as a
 * one-element list.
 */
package tracking.events

import norlavo.event.EndOfScreenViewEvent
import norlavo.recording.SessionRecorder

internal class TimestampSender(
    private val eventsToBatchProcessor: SessionRecorder
) {
    fun sendTimestamp(timestamp: Long) {
        eventsToBatchProcessor.addEvents(listOf(EndOfScreenViewEvent(timestamp)))
    }
}
