/*
 * Collects the touches of one gesture in three mutable lists for start, move and end, which
 * callers fill before calling `toProto`. Each call copies the lists' current contents into a new
 * `TouchGesture` message inside an `Event`; no timestamp is set here.
 */
package norlavo.event

import com.solraren.proto.norlavo.v1.EventKt
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import com.solraren.proto.norlavo.v1.TouchGesture
import com.solraren.proto.norlavo.v1.TouchGestureKt
import norlavo.event.ProtoEventBase

internal class TouchGestureEvent : ProtoEventBase() {

    val startTouches = ArrayList<SessionRecordingV1.Touch>()
    val moveTouches = ArrayList<SessionRecordingV1.Touch>()
    val endTouches = ArrayList<SessionRecordingV1.Touch>()

    override fun toProto(): SessionRecordingV1.Event {
        return EventKt.Dsl._create(SessionRecordingV1.Event.newBuilder())
            .apply {
                touchGesture = TouchGestureKt.Dsl._create(TouchGesture.newBuilder()).apply {
                    // Here the bare `startTouches` is the builder's list, so the label picks this
                    // event's list as the source; the same holds for the next two lines.
                    startTouches.addAll(this@TouchGestureEvent.startTouches)
                    moveTouches.addAll(this@TouchGestureEvent.moveTouches)
                    endTouches.addAll(this@TouchGestureEvent.endTouches)
                }._build()
            }
            ._build()
    }
}
