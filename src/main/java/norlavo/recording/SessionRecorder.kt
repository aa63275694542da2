package norlavo.recording

import com.solraren.android.core.utils.g
import com.solraren.proto.norlavo.v1.SessionRecordingV1.EventPayload
import norlavo.chunk.RecordingChunk
import norlavo.event.ProtoEventBase

/**
 * Assembles Session Recording Event payloads
 * from [ProtoEventBase] objects.
 *
 * @property position position set on every newly created payload
 * @property maxBytes maximum Session Record Event payload size
 * @property payloadBuilder currently assembled payload
 * @property listeners listeners which will be notified of new events
 *
 * @constructor creates a [SessionRecorder] with given [position].
 */
@Suppress("MagicNumber")
internal class SessionRecorder(private val position: EventPayload.Position) {
    /**
     * 512 * 1024 = 524288 bytes.
     */
    private val maxBytes: Int = 512 * 1024
    private var payloadBuilder = PayloadBuilder(position)
    val listeners = mutableSetOf<SessionRecordingListener>()

    /**
     * Builds a payload chunk from currently recorded events.
     * @param url url passed to the created chunk
     * @return [RecordingChunk] instance
     */
    @Synchronized fun buildChunk(url: String): RecordingChunk {
        val chunk =
            payloadBuilder.run {
                val payload = builder.build()
                val compressed = g.a(payload.toByteArray(), outputStream)
                RecordingChunk(compressed, url)
                    .also {
                        // outputStream belongs to this builder and is reused by later calls, so it
                        // is reset after each chunk.
                        outputStream.reset()
                    }
            }
        return chunk
    }

    /**
     * Resets the recorder, discarding all previously recorded events.
     */
    @Synchronized fun reset() {
        // A new builder also restarts byteCount at 0. Listeners are told only after the swap,
        // under the same lock.
        payloadBuilder = PayloadBuilder(position)
        listeners.forEach { it.reset() }
    }

    /**
     * Adds a list of [ProtoEventBase] items to this [SessionRecorder] instance.
     */
    @Synchronized fun addEvents(srEvents: List<ProtoEventBase>) {
        // An empty list changes nothing and notifies no one.
        srEvents.forEach {
            val protoSrEvent = it.toProto()
            val payload = payloadBuilder
            payload.builder.s(protoSrEvent)
            // Sums each event's own serialized size, not the encoded size of the whole payload.
            payload.byteCount += protoSrEvent.toByteArray().size
            // Listeners hear about each event in list order, while the lock is still held.
            listeners.forEach { l -> l.onEvent(it) }
        }
    }

    /**
     * Adds a [SessionRecordingListener] to this recorder.
     * The listener will be notified of recorded values and recorder resets.
     */
    @Synchronized fun addListener(listener: SessionRecordingListener) {
        // Set semantics: adding an equal listener again has no effect.
        listeners.add(listener)
    }
}
