package norlavo.event;

import com.solraren.proto.norlavo.v1.SessionRecordingV1;

/**
 * Base of the session-replay events that the recorder batches; listeners and stamp parameters read
 * the time the event occurred. The time is a plain field, so an event may name a property of its
 * own "timestamp" (GestureEvent's gesture time) without hiding it.
 */
public abstract class ProtoEventBase {
    /** Time the event occurred, in epoch milliseconds. */
    public long timestamp;

    /** The same time under the name the events' proto builders read. */
    public long getEventTimestamp() {
        return timestamp;
    }

    public void setEventTimestamp(long value) {
        timestamp = value;
    }

    /** The recording message of this event. */
    public abstract SessionRecordingV1.Event toProto();
}
