/*
 * Wraps an EndOfScreenView.Builder so Kotlin code sets the timestamp as a property that forwards
 * to the builder. _build returns the builder's build(). _create and _build are PublishedApi
 * internals that Java can't see.
 */
package com.solraren.proto.norlavo.v1

/**
 * DSL wrapper for an EndOfScreenView builder.
 */
object EndOfScreenViewKt {
    class Dsl private constructor(
        private val _builder: EndOfScreenView.Builder
    ) {
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: EndOfScreenView.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): EndOfScreenView = _builder.build()

        var timestamp: Long
            get() = _builder.getTimestamp()
            set(value) {
                _builder.setTimestamp(value)
            }
    }
}
