package drarazo

import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.proto.norlavo.v1.SessionRecordingV1

/** Turns a captured [ViewLight] tree into the recording's View message. */
internal object ViewLightMapper {

    /** The node and, in order, its whole subtree. */
    fun toProto(view: ViewLight): SessionRecordingV1.View {
        val builder = SessionRecordingV1.View.newBuilder()
            .setId(view.id)
            .setLeft(view.v())
            .setTop(view.x())
            .setAlpha(view.C())
            .setShown(view.O())
            .setMasked(view.P())
        view.g().forEach { builder.addChildren(toProto(it)) }
        return builder.build()
    }
}
