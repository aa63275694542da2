/*
 * Kotlin property view over a Crash.Builder. Each property's getter and setter forward straight to
 * the builder, so the Dsl stores nothing itself and reads see values set by any path. _create
 * wraps a builder and _build returns its build(). PublishedApi lets inline callers reach them, and
 * JvmSynthetic hides them from Java.
 */
package com.solraren.proto.norlavo.v1

/**
 * DSL wrapper for a Crash builder: properties read and write the builder's fields.
 */
object CrashKt {
    class Dsl private constructor(
        private val _builder: Crash.Builder
    ) {
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: Crash.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): Crash = _builder.build()

        var timestamp: Long
            get() = _builder.getTimestamp()
            set(value) {
                _builder.setTimestamp(value)
            }

        var crashId: Long
            get() = _builder.getCrashId()
            set(value) {
                _builder.setCrashId(value)
            }

        var relativeTime: Long
            get() = _builder.getRelativeTime()
            set(value) {
                _builder.setRelativeTime(value)
            }

        /**
         * Assignment goes through setErrorSource, which throws NullPointerException on null.
         */
        var errorSource: String
            get() = _builder.getErrorSource()
            set(value) {
                _builder.setErrorSource(value)
            }
    }
}
