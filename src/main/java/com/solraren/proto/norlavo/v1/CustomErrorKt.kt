package com.solraren.proto.norlavo.v1

/**
 * DSL wrapper for a custom error ([e]) builder, with the obfuscated member names its callers use.
 */
object CustomErrorKt {
    class Dsl private constructor(
        private val _builder: e.Builder
    ) {
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: e.Builder): Dsl = Dsl(builder)
        }

        /** Builds the message. */
        fun a(): e = _builder.build()

        /** The attributes set so far. */
        fun b(): Map<String, String> = _builder.getAttributesMap()

        /**
         * Adds [values] to the attributes; [current] is the view [b] returned, taken for the
         * caller's form only. A null map adds nothing.
         */
        @Suppress("UNUSED_PARAMETER")
        fun c(current: Map<String, String>, values: Map<String, String>?) {
            if (values != null) _builder.putAllAttributes(values)
        }

        /** Sets the error message. */
        fun d(value: String) {
            _builder.setMessage(value)
        }

        /** Sets the error name. */
        fun e(value: String) {
            _builder.setName(value)
        }

        /** Sets when the error happened. */
        fun f(value: Long) {
            _builder.setErrorTime(value)
        }

        /** Sets when the error was recorded. */
        fun g(value: Long) {
            _builder.setTimestamp(value)
        }
    }
}
