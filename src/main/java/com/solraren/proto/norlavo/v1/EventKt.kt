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

        /** Builds the event (the obfuscated form of [_build] its Java-era callers use). */
        fun a(): SessionRecordingV1.Event = _builder.build()

        /** Sets the custom error payload. */
        fun e(value: com.solraren.proto.norlavo.v1.e) {
            _builder.setCustomError(value)
        }

        /** Sets the online assets payload. */
        fun k(value: OnlineAssets) {
            _builder.setOnlineAssets(value)
        }

        /** Sets the web view event payload. */
        fun s(value: WebviewEvent) {
            _builder.setWebviewEvent(value)
        }

        /** Sets the JS error payload. */
        fun i(value: j) {
            _builder.setJsError(value)
        }

        var gesture: SessionRecordingV1.Gesture
            get() = _builder.getGesture()
            set(value) {
                _builder.setGesture(value)
            }

        var insertion: InsertionMutation
            get() = _builder.getInsertion()
            set(value) {
                _builder.setInsertion(value)
            }

        var appStateChange: SessionRecordingV1.AppStateChange
            get() = _builder.getAppStateChange()
            set(value) {
                _builder.setAppStateChange(value)
            }
    }
}

/** Builds an Event: [block] sets its payload on a fresh builder. */
@kotlin.jvm.JvmName("-initializeevent")
inline fun event(block: EventKt.Dsl.() -> Unit): SessionRecordingV1.Event =
    EventKt.Dsl._create(SessionRecordingV1.Event.newBuilder()).apply { block() }._build()
