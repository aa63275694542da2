// Stand-in for the mParticle Android SDK's custom event (com.mparticle.MPEvent): holds name, type and attributes; MParticle.logEvent sends it to the stand-in collector.
package com.mparticle

class MPEvent private constructor(
    val eventName: String,
    val eventType: MParticle.EventType,
    val customAttributes: Map<String, Any?>,
) : BaseEvent() {
    class Builder(private val eventName: String, private val eventType: MParticle.EventType) {
        private var customAttributes: Map<String, Any?> = emptyMap()

        fun customAttributes(customAttributes: Map<String, Any?>): Builder = apply {
            this.customAttributes = customAttributes.toMap()
        }

        fun build(): MPEvent = MPEvent(eventName, eventType, customAttributes)
    }
}
