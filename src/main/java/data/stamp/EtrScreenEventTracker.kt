package data.stamp

import norlavo.event.ProtoEventBase
import norlavo.recording.SessionRecordingListener

/**
 * SessionRecordingListener holding the flag read by [EtrScreenParameter] to produce the `etrp` stamp entry.
 * Events do not change the flag; [reset] clears it.
 */
internal class EtrScreenEventTracker : SessionRecordingListener {
    /**
     * Only this class can write the flag; EtrScreenParameter only reads it.
     */
    var screenEventSeen = false
        private set

    override fun onEvent(event: ProtoEventBase) {
    }

    override fun reset() {
        screenEventSeen = false
    }
}
