/*
 * Holds the data of one crash for session replay and turns it into an `Event` carrying a `Crash`
 * message. The constructor copies the timestamp into the inherited `eventTimestamp`, which
 * `toProto` writes as the crash timestamp. Equality covers all four constructor properties.
 */
package norlavo.event

import com.solraren.proto.norlavo.v1.Crash
import com.solraren.proto.norlavo.v1.CrashKt
import com.solraren.proto.norlavo.v1.EventKt
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import norlavo.event.ProtoEventBase

internal class CrashEvent(
    val currentTimestamp: Long,
    val crashId: Long,
    val relativeTime: Long,
    val errorSource: String,
) : ProtoEventBase() {

    init {
        eventTimestamp = currentTimestamp
    }

    override fun toProto(): SessionRecordingV1.Event {
        return EventKt.Dsl._create(SessionRecordingV1.Event.newBuilder())
            .apply {
                crash = CrashKt.Dsl._create(Crash.newBuilder()).apply {
                    timestamp = eventTimestamp
                    // Inside the builder DSL the bare names mean the `Crash` builder's own fields,
                    // so the `this@CrashEvent` label is needed to read this event's values;
                    // without it each line would assign a field to itself.
                    crashId = this@CrashEvent.crashId
                    relativeTime = this@CrashEvent.relativeTime
                    errorSource = this@CrashEvent.errorSource
                }._build()
            }
            ._build()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CrashEvent) return false

        if (currentTimestamp != other.currentTimestamp) return false
        if (crashId != other.crashId) return false
        if (relativeTime != other.relativeTime) return false
        if (errorSource != other.errorSource) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same four properties that `equals` compares, in the same order, using the
        // multiply-by-31 scheme, so equal events share a hash.
        var result = currentTimestamp.hashCode()
        result = 31 * result + crashId.hashCode()
        result = 31 * result + relativeTime.hashCode()
        result = 31 * result + errorSource.hashCode()
        return result
    }

    override fun toString(): String {
        return "CrashSrEvent(currentTimestamp=$currentTimestamp, crashId=$crashId, relativeTime=$relativeTime, errorSource=$errorSource)"
    }
}
