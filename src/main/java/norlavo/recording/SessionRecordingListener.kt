package norlavo.recording

import norlavo.event.ProtoEventBase

/**
 * Told by the session recorder of each recorded event, in order, and of each reset.
 */
internal interface SessionRecordingListener {
    fun onEvent(event: ProtoEventBase)

    fun reset()
}
