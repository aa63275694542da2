/*
 * Wraps a ScreenView.Builder so the timestamp is a Kotlin property whose getter and setter forward
 * to the builder. _build calls the builder's build().
 */
package com.solraren.proto.norlavo.v1

/**
 * DSL wrapper for a ScreenView builder.
 */
object ScreenViewKt {
    class Dsl private constructor(
        private val _builder: ScreenView.Builder
    ) {
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: ScreenView.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): ScreenView = _builder.build()

        var timestamp: Long
            get() = _builder.getTimestamp()
            set(value) {
                _builder.setTimestamp(value)
            }
    }
}
