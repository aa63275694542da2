/*
 * Lets Kotlin code fill in an AppStateChange inside a lambda. appStateChange makes a new builder,
 * wraps it through _create, runs the block on the wrapper, then builds. Every setter writes to
 * that one builder, so a later write replaces an earlier one.
 */
package com.solraren.proto.norlavo.v1

internal class `AppStateChangeKt$Dsl` private constructor(
  private val _builder: SessionRecordingV1.AppStateChange.Builder,
) {
  internal fun build(): SessionRecordingV1.AppStateChange = _builder.build()

  internal fun setTransition(`value`: SessionRecordingV1.AppStateChange.Transition) {
    _builder.setTransition(`value`)
  }

  internal fun setTimestampMs(`value`: Long) {
    _builder.setTimestampMs(`value`)
  }

  /** The same fields as properties, for the [appStateChange] builder block. */
  internal var timestamp: Long
    /**
     * timestamp maps to the builder's timestampMs field, so it and setTimestampMs change the same
     * value. The dash in the JvmName is not valid in a Java identifier, so Java cannot call this
     * accessor.
     */
    @JvmName("-getTimestamp")
    get() = _builder.getTimestampMs()
    @JvmName("-setTimestamp")
    set(`value`) {
      _builder.setTimestampMs(`value`)
    }

  internal var transition: SessionRecordingV1.AppStateChange.Transition
    @JvmName("-getTransition")
    get() = _builder.getTransition()
    @JvmName("-setTransition")
    set(`value`) {
      _builder.setTransition(`value`)
    }

  public companion object {
    /**
     * The inline appStateChange cannot call the private constructor, so it calls this function.
     * PublishedApi lets the inlined body reach it even though it is internal.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: SessionRecordingV1.AppStateChange.Builder): `AppStateChangeKt$Dsl` =
        `AppStateChangeKt$Dsl`(builder)
  }
}

/** Builds an AppStateChange: [block] sets its transition and timestamp. */
@kotlin.jvm.JvmName("-initializeappStateChange")
internal inline fun appStateChange(block: `AppStateChangeKt$Dsl`.() -> Unit): SessionRecordingV1.AppStateChange =
    `AppStateChangeKt$Dsl`._create(SessionRecordingV1.AppStateChange.newBuilder()).apply { block() }.build()
