/*
 * Turns an app state change into a recording event: the constructor stores the timestamp on the
 * base event, and toProto builds a new protobuf Event with that timestamp and a transition picked
 * by the state's ordinal.
 */
package app.appstate

import com.solraren.android.internal.features.norlavo.appstate.b_2
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import com.solraren.proto.norlavo.v1.appStateChange
import com.solraren.proto.norlavo.v1.event
import norlavo.event.ProtoEventBase

/**
 * Specific Proto event for App state changes
 */
internal class AppStateChangeEvent(
    timestampMs: Long,
    private val srAppState: b_2,
) : ProtoEventBase() {
    init {
        timestamp = timestampMs
    }

    override fun toProto(): SessionRecordingV1.Event =
        event {
            appStateChange =
                appStateChange {
                    // The qualified reference is needed because, inside the appStateChange
                    // builder, plain timestamp would mean the builder's own field.
                    this.timestamp = this@AppStateChangeEvent.timestamp
                    // First app state entry is background, second is foreground
                    val transition =
                        when (srAppState.ordinal) {
                            0 -> SessionRecordingV1.AppStateChange.Transition.TRANSITION_BACKGROUND
                            1 -> SessionRecordingV1.AppStateChange.Transition.TRANSITION_FOREGROUND
                            else -> throw NoWhenBranchMatchedException()
                        }
                    // An ordinal above 1 throws before this line, so toProto fails and no event is
                    // built.
                    this.transition = transition
                }
        }

    /**
     * Builds the proto again on every call.
     */
    override fun toString(): String = toProto().toString()
}
