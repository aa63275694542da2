/*
 * Wraps a fresh SessionRecordingV1.Event builder in the Event DSL, and the builder string argument
 * is ignored.
 */
package norlavo

import com.solraren.proto.norlavo.v1.EventKt
import com.solraren.proto.norlavo.v1.SessionRecordingV1

object SessionEventFactory {


    @JvmStatic
    fun createEvent(builder:String, dsl: EventKt.Dsl.Companion):EventKt.Dsl{
        return dsl._create(SessionRecordingV1.Event.newBuilder());
    }
}
