package com.solraren.proto.norlavo.v1

/**
 * DSL wrappers for a Gesture builder and the builders of its four kinds.
 */
object GestureKt {
    class Dsl private constructor(
        private val _builder: SessionRecordingV1.Gesture.Builder
    ) {
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: SessionRecordingV1.Gesture.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): SessionRecordingV1.Gesture = _builder.build()

        var timestamp: Long
            get() = _builder.getTimestamp()
            set(value) {
                _builder.setTimestamp(value)
            }

        var gestureTime: Long
            get() = _builder.getGestureTime()
            set(value) {
                _builder.setGestureTime(value)
            }

        var drag: SessionRecordingV1.Gesture.Drag
            get() = _builder.getDrag()
            set(value) {
                _builder.setDrag(value)
            }

        var flick: SessionRecordingV1.Gesture.Flick
            get() = _builder.getFlick()
            set(value) {
                _builder.setFlick(value)
            }

        var tap: SessionRecordingV1.Gesture.Tap
            get() = _builder.getTap()
            set(value) {
                _builder.setTap(value)
            }

        var longPress: SessionRecordingV1.Gesture.LongPress
            get() = _builder.getLongPress()
            set(value) {
                _builder.setLongPress(value)
            }
    }

    object DragKt {
        class Dsl private constructor(
            private val _builder: SessionRecordingV1.Gesture.Drag.Builder
        ) {
            companion object {
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _create(builder: SessionRecordingV1.Gesture.Drag.Builder): Dsl = Dsl(builder)
            }

            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _build(): SessionRecordingV1.Gesture.Drag = _builder.build()

            var direction: SessionRecordingV1.Gesture.Direction
                get() = _builder.getDirection()
                set(value) {
                    _builder.setDirection(value)
                }
        }
    }

    object FlickKt {
        class Dsl private constructor(
            private val _builder: SessionRecordingV1.Gesture.Flick.Builder
        ) {
            companion object {
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _create(builder: SessionRecordingV1.Gesture.Flick.Builder): Dsl = Dsl(builder)
            }

            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _build(): SessionRecordingV1.Gesture.Flick = _builder.build()

            var direction: SessionRecordingV1.Gesture.Direction
                get() = _builder.getDirection()
                set(value) {
                    _builder.setDirection(value)
                }
        }
    }

    object TapKt {
        class Dsl private constructor(
            private val _builder: SessionRecordingV1.Gesture.Tap.Builder
        ) {
            companion object {
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _create(builder: SessionRecordingV1.Gesture.Tap.Builder): Dsl = Dsl(builder)
            }

            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _build(): SessionRecordingV1.Gesture.Tap = _builder.build()

            var x: Float
                get() = _builder.getX()
                set(value) {
                    _builder.setX(value)
                }

            var y: Float
                get() = _builder.getY()
                set(value) {
                    _builder.setY(value)
                }
        }
    }

    object LongPressKt {
        class Dsl private constructor(
            private val _builder: SessionRecordingV1.Gesture.LongPress.Builder
        ) {
            companion object {
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _create(builder: SessionRecordingV1.Gesture.LongPress.Builder): Dsl = Dsl(builder)
            }

            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _build(): SessionRecordingV1.Gesture.LongPress = _builder.build()
        }
    }
}
