/*
 * Kotlin property view over a RemovalMutation.Builder. The timestamp and nodeId properties forward
 * reads and writes to the builder's getters and setters. _build returns the builder's build(), and
 * _create wraps a builder; both are PublishedApi internals hidden from Java.
 */
package com.solraren.proto.norlavo.v1

/**
 * DSL wrapper for a RemovalMutation builder.
 */
object RemovalMutationKt {
    class Dsl private constructor(
        private val _builder: RemovalMutation.Builder
    ) {
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: RemovalMutation.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): RemovalMutation = _builder.build()

        var timestamp: Long
            get() = _builder.getTimestamp()
            set(value) {
                _builder.setTimestamp(value)
            }

        var nodeId: Long
            get() = _builder.getNodeId()
            set(value) {
                _builder.setNodeId(value)
            }
    }
}
