package data.stamp

import norlavo.event.ProtoEventBase
import norlavo.recording.SessionRecordingListener

/**
 * SessionRecordingListener holding the flag read by [EtrSessionParameter] to produce the `etrs` stamp entry.
 * Events do not change the flag; [reset] clears it.
 */
internal class EtrSessionEventTracker : SessionRecordingListener {
    /**
     * Only this class can write the flag; EtrSessionParameter only reads it.
     */
    var sessionEventSeen = false
        private set

    override fun onEvent(event: ProtoEventBase) {
    }

    override fun reset() {
        sessionEventSeen = false
    }
}
