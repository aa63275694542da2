package norlavo.processing

import android.view.MotionEvent
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import norlavo.event.ProtoEventBase
import norlavo.event.TouchGestureEvent

/**
 * Turns one MotionEvent into the session replay's touch events: a TouchGestureEvent stamped with
 * the given time, with one Touch (pointer id and position) a pointer, put in the start, move or
 * end list by the event's action (for pointer-down and pointer-up only the pointer that changed,
 * the others as moves).
 */
internal class TouchProcessor {

    fun toEvents(event: MotionEvent, timestamp: Long): ArrayList<ProtoEventBase> {
        val gesture = TouchGestureEvent()
        gesture.timestamp = timestamp
        val action = event.actionMasked
        for (pointer in 0 until event.pointerCount) {
            val touch = SessionRecordingV1.Touch.newBuilder()
                .setId(event.getPointerId(pointer))
                .setX(event.getX(pointer))
                .setY(event.getY(pointer))
                .build()
            val changed = pointer == event.actionIndex
            when {
                action == MotionEvent.ACTION_DOWN ||
                    (action == MotionEvent.ACTION_POINTER_DOWN && changed) -> gesture.startTouches.add(touch)
                action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ||
                    (action == MotionEvent.ACTION_POINTER_UP && changed) -> gesture.endTouches.add(touch)
                else -> gesture.moveTouches.add(touch)
            }
        }
        return arrayListOf(gesture)
    }
}
