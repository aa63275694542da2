/*
 * Wraps a new event payload builder, seeded at construction with the given position, plus a
 * running size tally.
 */
package norlavo.recording

import com.solraren.proto.norlavo.v1.SessionRecordingV1.EventPayload

internal class PayloadBuilder(position: EventPayload.Position) : BasePayloadBuilder() {
    val builder: EventPayload.Builder = EventPayload.newBuilder()

    /**
     * Callers add each appended event's serialized size to this, starting from zero.
     */
    var byteCount: Int = 0

    init {
        val timestamp = System.currentTimeMillis()
        builder.u("1")
        builder.t(position)
    }
}
