/*
 * Wraps an analytics event of type e as a session-recording event and converts it to a
 * SessionRecordingV1.Event protobuf. The base timestamp is set from event.j() at construction;
 * toProto fills a custom-error builder from the event and sets it on a new Event builder.
 */
package norlavo

import com.solraren.android.analytics.internal.model.data.e
import com.solraren.proto.norlavo.v1.CustomErrorKt
import com.solraren.proto.norlavo.v1.EventKt
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import norlavo.event.ProtoEventBase

data class CustomErrorSrEvent(
    val event: e
) : ProtoEventBase() {
    init {
        timestamp = event.j()
    }

    override fun toProto(): SessionRecordingV1.Event {
        val builder = SessionEventFactory.createEvent("newBuilder()", EventKt.Dsl.Companion)
        val customError = CustomErrorKt.Dsl.Companion._create(com.solraren.proto.norlavo.v1.e.newBuilder())
        // Null fields fall back to empty strings or 0L before reaching the builder.
        customError.e(event.n ?: "")
        customError.d(event.o ?: "")
        customError.f(event.p ?: 0L)
        customError.c(customError.b(), event.q)
        customError.g(event.j())
        builder.e(customError.a())
        return builder.a()
    }
}
