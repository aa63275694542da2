// Stand-in for the Dynatrace agent's event request envelope (com.dynatrace.agent.communication.protocol; not served by any registry here): wraps a batch of JSON events in a plain JSON object; nothing is sent.
package com.dynatrace.agent.communication.protocol

object EventRequestEnvelope {
    /** The text before the first event of envelope [envelopeId]. */
    @JvmStatic
    fun buildEnvelopeHeader(envelopeId: Int): String = "{\"envelope\":$envelopeId,\"events\":["

    /** The text after the last event. */
    @JvmStatic
    fun getEnvelopeSuffix(): String = "]}"
}
