/*
 * Wraps a custom webview event string and its timestamp as a session event and converts it to a
 * protobuf Event. Equality and hashing both use the two fields.
 */
package app.replay.events

import com.solraren.proto.norlavo.v1.SessionRecordingV1.Event

class CustomWebviewEvent(val timestamp: Long, val event: String) : SessionEvent() {
    override fun toEvent(): Event =
        com.solraren.proto.norlavo.v1.event {
            s(com.solraren.proto.norlavo.v1.webviewEvent {
                b(event)
                c(timestamp)
            })
        }

    override fun equals(other: Any?): Boolean {
        return other is CustomWebviewEvent &&
            timestamp == other.timestamp &&
            event == other.event
    }

    override fun hashCode(): Int {
        // Equal events always hash equally, because the hash mixes the same two fields that equals
        // compares.
        var result = 31 + event.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

}
