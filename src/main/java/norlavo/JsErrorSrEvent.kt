/*
 * Wraps a JsErrorEvent as a session-recording event and converts it to a SessionRecordingV1.Event
 * protobuf. The event timestamp is copied into the base class at construction; toProto fills a JS
 * error builder from the event and sets it on a new Event builder.
 */
package norlavo

import com.solraren.proto.norlavo.v1.EventKt
import com.solraren.proto.norlavo.v1.JsErrorKt
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import com.solraren.proto.norlavo.v1.j
import errors.JsErrorEvent
import norlavo.event.ProtoEventBase

data class JsErrorSrEvent(
    val event: JsErrorEvent
) : ProtoEventBase() {

    init {
        timestamp = event.timestamp
    }

    override fun toProto(): SessionRecordingV1.Event {
        val builder = SessionEventFactory.createEvent("newBuilder()", EventKt.Dsl.Companion);
        val jsError = JsErrorKt.Dsl.Companion._create(j.newBuilder()).apply {
            // Missing values become empty strings or zero, so no null reaches the builder setters.
            f(event.message.orEmpty())
            d(event.fileName.orEmpty())
            g(event.pageUrl ?: "")
            b(event.lineNumber ?: 0)
            e(event.columnNumber ?: 0)
            c(event.errorSource ?: "")
            h(event.errorTime ?: 0L)
            i(event.timestamp)
        }
        builder.i(jsError.a())
        return builder.a()
    }

}
