package com.solraren.proto.norlavo.v1

/**
 * DSL wrapper for a WebviewEvent builder, with the obfuscated setter names its callers use.
 */
object WebviewEventKt {
    class Dsl private constructor(
        private val _builder: WebviewEvent.Builder
    ) {
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: WebviewEvent.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): WebviewEvent = _builder.build()

        /** Sets the event name. */
        fun b(value: String) {
            _builder.setEvent(value)
        }

        /** Sets when it happened. */
        fun c(value: Long) {
            _builder.setTimestamp(value)
        }
    }
}

/** Builds a WebviewEvent: [block] sets its name and time. */
@kotlin.jvm.JvmName("-initializewebviewEvent")
inline fun webviewEvent(block: WebviewEventKt.Dsl.() -> Unit): WebviewEvent =
    WebviewEventKt.Dsl._create(WebviewEvent.newBuilder()).apply { block() }._build()
