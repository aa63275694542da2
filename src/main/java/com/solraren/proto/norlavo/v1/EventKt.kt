/*
 * Kotlin property view over SessionRecordingV1.Event.Builder for five payload messages. Each
 * getter forwards to the builder's getter, which gives the message type's default instance when
 * nothing is set. Each setter forwards to the builder's setter, which throws NullPointerException
 * on null. Nothing is stored in the Dsl, so the builder alone holds the event's state until
 * _build.
 */
package com.solraren.proto.norlavo.v1

/**
 * DSL wrapper for an Event builder: each property sets one payload message of the event.
 */
object EventKt {
    class Dsl private constructor(
        private val _builder: SessionRecordingV1.Event.Builder
    ) {
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: SessionRecordingV1.Event.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): SessionRecordingV1.Event = _builder.build()

        /**
         * Reading before any assignment yields Crash.getDefaultInstance(), not null, so a read
         * can't tell "unset" from "set to a default-valued crash".
         */
        var crash: Crash
            get() = _builder.getCrash()
            set(value) {
                _builder.setCrash(value)
            }

        var screenView: ScreenView
            get() = _builder.getScreenView()
            set(value) {
                _builder.setScreenView(value)
            }

        var endOfScreenView: EndOfScreenView
            get() = _builder.getEndOfScreenView()
            set(value) {
                _builder.setEndOfScreenView(value)
            }

        var removal: RemovalMutation
            get() = _builder.getRemoval()
            set(value) {
                _builder.setRemoval(value)
            }

        var touchGesture: TouchGesture
            get() = _builder.getTouchGesture()
            set(value) {
                _builder.setTouchGesture(value)
            }
    }
}
