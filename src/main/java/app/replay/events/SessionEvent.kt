package app.replay.events

import com.solraren.proto.norlavo.v1.SessionRecordingV1

/**
 * An event the app's web views hand to the session replay (custom webview events, online asset
 * lists), written into the recording as one Event message.
 */
abstract class SessionEvent {
    abstract fun toEvent(): SessionRecordingV1.Event
}
