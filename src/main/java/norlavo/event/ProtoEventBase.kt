package norlavo.event

import com.solraren.proto.norlavo.v1.SessionRecordingV1

/**
 * Base of the session-replay events that the recorder batches; listeners and stamp parameters read
 * the time the event occurred.
 */
abstract class ProtoEventBase {
    /** Time the event occurred, in epoch milliseconds. */
    var timestamp: Long = 0L

    /** The same time under the name the events' proto builders read. */
    var eventTimestamp: Long
        get() = timestamp
        set(value) {
            timestamp = value
        }

    /** The recording message of this event. */
    abstract fun toProto(): SessionRecordingV1.Event
}
