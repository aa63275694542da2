package app.envelope

import com.dynatrace.agent.communication.protocol.EventRequestEnvelope
import com.dynatrace.agent.storage.db.f

internal class EventBatchSerializer(private val envelopeId: Int) {
    /**
     * Constructs a full event request envelope string.
     *
     * The method wraps the raw event data with an envelope header (built from
     * the envelope ID), comma-separates the events, and appends the envelope
     * suffix. If the input list is not empty, it trims the trailing comma.
     *
     * @param input The list of stored [f] events.
     * @return The complete request envelope string including header,
     * separators, and suffix.
     */
    fun buildPayload(input: List<f>): String =
        StringBuilder(EventRequestEnvelope.buildEnvelopeHeader(envelopeId))
            .apply {
                input.forEach {
                    // Every event gets a trailing comma, so the last one must be trimmed below.
                    this.append(it.a() + ",")
                }

                if (input.isNotEmpty()) {
                    // With an empty list nothing was appended, so skipping this leaves the header
                    // intact.
                    deleteCharAt(this.length - 1)
                }

                append(EventRequestEnvelope.getEnvelopeSuffix())
            }.toString()
}
