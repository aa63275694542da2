package com.solraren.proto.norlavo.v1

/**
 * DSL wrapper for a TouchGesture builder: the touch lists are the builder's own, so touches added
 * to them go into the built message.
 */
object TouchGestureKt {
    class Dsl private constructor(
        private val _builder: TouchGesture.Builder
    ) {
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: TouchGesture.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): TouchGesture = _builder.build()

        val startTouches: MutableList<SessionRecordingV1.Touch>
            get() = _builder.startTouchesList

        val moveTouches: MutableList<SessionRecordingV1.Touch>
            get() = _builder.moveTouchesList

        val endTouches: MutableList<SessionRecordingV1.Touch>
            get() = _builder.endTouchesList
    }
}
