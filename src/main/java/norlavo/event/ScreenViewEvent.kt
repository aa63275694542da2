/*
 * Marks a screen view and turns it into an `Event` whose `screenView` message holds only a
 * timestamp. The constructor stores the time in the inherited `eventTimestamp`, and each `toProto`
 * call builds a fresh message from it; `toString` prints that message's protobuf text.
 */
package norlavo.event

import com.solraren.proto.norlavo.v1.EventKt
import com.solraren.proto.norlavo.v1.ScreenView
import com.solraren.proto.norlavo.v1.ScreenViewKt
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import norlavo.event.ProtoEventBase

/**
 * Session replay event of type `ScreenView`.
 *
 * @param currentTimestamp The time of occurrence of the event.
 */
internal class ScreenViewEvent(currentTimestamp: Long) : ProtoEventBase() {

    init {
        eventTimestamp = currentTimestamp
    }

    override fun toProto(): SessionRecordingV1.Event {
        return EventKt.Dsl._create(SessionRecordingV1.Event.newBuilder())
            .apply {
                screenView = ScreenViewKt.Dsl._create(ScreenView.newBuilder()).apply {
                    timestamp = eventTimestamp
                }._build()
            }
            ._build()
    }

    override fun toString(): String {
        return toProto().toString()
    }
}
