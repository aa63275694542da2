package data.stamp

import norlavo.event.ProtoEventBase
import norlavo.recording.SessionRecordingListener

/**
 * SessionRecordingListener that tracks the highest event timestamp seen, regardless of event type.
 * The [lastEventTime] value is read by [LastEventTimeParameter] to produce the `let` stamp entry.
 */
internal class LastEventTimeTracker : SessionRecordingListener {
    var lastEventTime = 0L
        private set

    override fun onEvent(event: ProtoEventBase) {
        // The strict comparison keeps the maximum, so an earlier or equal timestamp never lowers
        // it.
        if (event.timestamp > lastEventTime) {
            lastEventTime = event.timestamp
        }
    }

    override fun reset() {
        lastEventTime = 0L
    }
}
