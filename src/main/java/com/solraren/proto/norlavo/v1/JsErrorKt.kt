package com.solraren.proto.norlavo.v1

/**
 * DSL wrapper for a JS error ([j]) builder, with the obfuscated setter names its callers use.
 */
object JsErrorKt {
    class Dsl private constructor(
        private val _builder: j.Builder
    ) {
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: j.Builder): Dsl = Dsl(builder)
        }

        /** Builds the message. */
        fun a(): j = _builder.build()

        /** Sets the line number. */
        fun b(value: Int) {
            _builder.setLineNumber(value)
        }

        /** Sets where the error came from. */
        fun c(value: String) {
            _builder.setErrorSource(value)
        }

        /** Sets the script file name. */
        fun d(value: String) {
            _builder.setFileName(value)
        }

        /** Sets the column number. */
        fun e(value: Int) {
            _builder.setColumnNumber(value)
        }

        /** Sets the error message. */
        fun f(value: String) {
            _builder.setMessage(value)
        }

        /** Sets the page URL. */
        fun g(value: String) {
            _builder.setPageUrl(value)
        }

        /** Sets when the error happened. */
        fun h(value: Long) {
            _builder.setErrorTime(value)
        }

        /** Sets when the error was recorded. */
        fun i(value: Long) {
            _builder.setTimestamp(value)
        }
    }
}
