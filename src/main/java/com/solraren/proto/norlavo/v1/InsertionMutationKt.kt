package com.solraren.proto.norlavo.v1

/**
 * DSL wrapper for an InsertionMutation builder.
 */
object InsertionMutationKt {
    class Dsl private constructor(
        private val _builder: InsertionMutation.Builder
    ) {
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: InsertionMutation.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): InsertionMutation = _builder.build()

        var parentId: Long
            get() = _builder.getParentId()
            set(value) {
                _builder.setParentId(value)
            }

        var index: Int
            get() = _builder.getIndex()
            set(value) {
                _builder.setIndex(value)
            }

        var timestamp: Long
            get() = _builder.getTimestamp()
            set(value) {
                _builder.setTimestamp(value)
            }

        var view: SessionRecordingV1.View
            get() = _builder.getView()
            set(value) {
                _builder.setView(value)
            }
    }
}
