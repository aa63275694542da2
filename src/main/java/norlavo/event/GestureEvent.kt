/*
 * Turns one recorded touch gesture into a session-recording Event protobuf, choosing the gesture
 * payload by the numeric type of the wrapped TouchResult. The constructor stores the recording
 * time in the inherited eventTimestamp before toProto is called. toProto reads that value, the
 * gesture time and the TouchResult, and builds a fresh message on every call. equals, hashCode and
 * toString all rebuild that message and work on its text form.
 */
package norlavo.event

import com.solraren.proto.norlavo.v1.EventKt
import com.solraren.proto.norlavo.v1.GestureKt
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import com.solraren.proto.norlavo.v1.SessionRecordingV1.Gesture.Direction
import gesture.TouchResult
import norlavo.event.ProtoEventBase

/**
 * currentTimestamp goes to the event's timestamp field, while the timestamp property is written
 * separately as gestureTime.
 */
internal class GestureEvent(
    currentTimestamp: Long,
    val result: TouchResult,
    val timestamp: Long,
) : ProtoEventBase() {

    val positionX = result.x
    val positionY = result.y

    init {
        eventTimestamp = currentTimestamp
    }

    override fun toProto(): SessionRecordingV1.Event {
        // A type code matching none of the branches yields an Event with no gesture set, so type
        // 7, for example, records an empty event.
        return when (result.type) {
            // drag
            9 -> {
                EventKt.Dsl._create(SessionRecordingV1.Event.newBuilder()).apply {
                    gesture = GestureKt.Dsl._create(SessionRecordingV1.Gesture.newBuilder()).apply {
                        timestamp = eventTimestamp
                        gestureTime = this@GestureEvent.timestamp
                        drag = GestureKt.DragKt.Dsl._create(SessionRecordingV1.Gesture.Drag.newBuilder()).apply {
                            // Drag and flick payloads carry only a direction, so their coordinates
                            // are never recorded.
                            direction = result.getGestureDirection()
                        }._build()
                    }._build()
                }._build()
            }

            // flick
            10 -> {
                EventKt.Dsl._create(SessionRecordingV1.Event.newBuilder()).apply {
                    gesture = GestureKt.Dsl._create(SessionRecordingV1.Gesture.newBuilder()).apply {
                        timestamp = eventTimestamp
                        gestureTime = this@GestureEvent.timestamp
                        flick = GestureKt.FlickKt.Dsl._create(SessionRecordingV1.Gesture.Flick.newBuilder()).apply {
                            direction = result.getGestureDirection()
                        }._build()
                    }._build()
                }._build()
            }

            // tap
            6 -> {
                EventKt.Dsl._create(SessionRecordingV1.Event.newBuilder()).apply {
                    gesture = GestureKt.Dsl._create(SessionRecordingV1.Gesture.newBuilder()).apply {
                        gestureTime = this@GestureEvent.timestamp
                        timestamp = eventTimestamp
                        tap = GestureKt.TapKt.Dsl._create(SessionRecordingV1.Gesture.Tap.newBuilder()).apply {
                            // Only taps record a position, and it comes from the result's x and y
                            // as read at construction.
                            x = positionX
                            y = positionY
                        }._build()
                    }._build()
                }._build()
            }

            // long press
            8 -> {
                EventKt.Dsl._create(SessionRecordingV1.Event.newBuilder()).apply {
                    gesture = GestureKt.Dsl._create(SessionRecordingV1.Gesture.newBuilder()).apply {
                        gestureTime = this@GestureEvent.timestamp
                        timestamp = eventTimestamp
                        // A long press has no payload fields, so only the two timestamps
                        // distinguish one from another.
                        longPress = GestureKt.LongPressKt.Dsl._create(SessionRecordingV1.Gesture.LongPress.newBuilder())._build()
                    }._build()
                }._build()
            }

            else -> EventKt.Dsl._create(SessionRecordingV1.Event.newBuilder())._build()
        }
    }

    private fun TouchResult.getGestureDirection(): Direction {
        // Codes 1 to 4 map to up, down, left and right, and any other value, including 0, maps to
        // UNRECOGNIZED.
        return when (direction) {
            2 -> Direction.DIRECTION_DOWN
            3 -> Direction.DIRECTION_LEFT
            4 -> Direction.DIRECTION_RIGHT
            1 -> Direction.DIRECTION_UP
            else -> Direction.UNRECOGNIZED
        }
    }

    /**
     * Two drags at different x and y with the same direction and timestamps compare equal, because
     * only fields present in the proto text are compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other is GestureEvent) {
            // compare proto representations
            return this.toProto().toString() == other.toProto().toString()
        } else
            return super.equals(other)
    }

    /**
     * The hash derives from the same proto string that equals compares, so equal events always
     * hash alike.
     */
    override fun hashCode(): Int {
        return toProto().toString().hashCode()
    }

    override fun toString(): String {
        return toProto().toString()
    }
}
