package norlavo.event

import com.solraren.proto.norlavo.v1.EventKt
import com.solraren.proto.norlavo.v1.RemovalMutation
import com.solraren.proto.norlavo.v1.RemovalMutationKt
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import norlavo.event.ProtoEventBase

/**
 * Session replay event of type `RemovalMutation`.
 *
 * @param currentTimestamp The time of occurrence of the event.
 * @param nodeId The identifier of the removed view
 */
internal class RemovalMutationEvent(
    currentTimestamp: Long,
    val nodeId: Long
) : ProtoEventBase() {

    init {
        // toProto reads eventTimestamp, so it must be assigned at construction.
        eventTimestamp = currentTimestamp
    }

    override fun toProto(): SessionRecordingV1.Event {
        return EventKt.Dsl._create(SessionRecordingV1.Event.newBuilder())
            .apply {
                removal = RemovalMutationKt.Dsl._create(RemovalMutation.newBuilder())
                    .apply {
                        timestamp = eventTimestamp
                        // The qualifier reads this class's nodeId, not the builder's field of the
                        // same name.
                        nodeId = this@RemovalMutationEvent.nodeId
                    }._build()
            }
            ._build()
    }

    override fun toString(): String {
        // A full proto is built on every call.
        return toProto().toString()
    }
}
