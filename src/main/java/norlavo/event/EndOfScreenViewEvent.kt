/*
 * Marks the end of a screen view and turns it into an `Event` whose `endOfScreenView` message
 * holds only a timestamp, taken from the inherited `eventTimestamp` that the constructor sets.
 */
package norlavo.event

import com.solraren.proto.norlavo.v1.EndOfScreenView
import com.solraren.proto.norlavo.v1.EndOfScreenViewKt
import com.solraren.proto.norlavo.v1.EventKt
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import norlavo.event.ProtoEventBase

/**
 * Session replay event marking the end of a screen view.
 */
internal class EndOfScreenViewEvent(currentTimestamp: Long) : ProtoEventBase() {

    init {
        eventTimestamp = currentTimestamp
    }

    override fun toProto(): SessionRecordingV1.Event {
        return EventKt.Dsl._create(SessionRecordingV1.Event.newBuilder())
            .apply {
                endOfScreenView = EndOfScreenViewKt.Dsl._create(EndOfScreenView.newBuilder())
                    .apply {
                        timestamp = eventTimestamp
                    }._build()
            }
            ._build()
    }

    override fun toString(): String {
        // Builds a new message on every call and prints its protobuf text form, so the text always
        // matches what `toProto` would send.
        return toProto().toString()
    }
}
