package norlavo.event

import drarazo.ViewLightMapper
import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.proto.norlavo.v1.EventKt
import com.solraren.proto.norlavo.v1.InsertionMutation
import com.solraren.proto.norlavo.v1.InsertionMutationKt
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import norlavo.event.ProtoEventBase

/**
 * Session replay event of type `InsertionMutation`.
 *
 * @param currentTimestamp The time of occurrence of the event.
 * @param parentId The identifier of the parent view, -1 if not set
 * @param index The index of the inserted View in a childList, -1 if not set
 * @param insertionView The inserted view
 */
internal class InsertionMutationEvent(
    currentTimestamp: Long,
    val parentId: Long,
    val index: Int,
    insertionView: ViewLight
) : ProtoEventBase() {

    init {
        // toProto reads eventTimestamp, so it is set here from the constructor value.
        eventTimestamp = currentTimestamp
    }

    /**
     * The view is converted once at construction. Every toProto call reuses this snapshot and
     * never reads insertionView again.
     */
    val view: SessionRecordingV1.View = ViewLightMapper.toProto(insertionView)

    override fun toProto(): SessionRecordingV1.Event {
        return EventKt.Dsl._create(SessionRecordingV1.Event.newBuilder())
            .apply {
                insertion = InsertionMutationKt.Dsl._create(InsertionMutation.newBuilder())
                    .apply {
                        // -1 means not set. The field is then left out, so the proto keeps its
                        // default instead of carrying -1.
                        if (this@InsertionMutationEvent.parentId != -1L) {
                            parentId = this@InsertionMutationEvent.parentId
                        }
                        // The same -1 sentinel applies to index. Any other value, including 0, is
                        // written.
                        if (this@InsertionMutationEvent.index != -1) {
                            index = this@InsertionMutationEvent.index
                        }
                        timestamp = eventTimestamp
                        view = this@InsertionMutationEvent.view
                    }._build()
            }
            ._build()
    }

    override fun toString(): String {
        return toProto().toString()
    }
}
