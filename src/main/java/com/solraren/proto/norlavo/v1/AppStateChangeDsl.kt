/*
 * Fills a SessionRecordingV1.AppStateChange from a builder made by _create. setTransition and
 * setTimestampMs write into the shared builder in any order, and build turns its current state
 * into the message.
 */
package com.solraren.proto.norlavo.v1

internal class `AppStateChangeKt$Dsl` private constructor(
  private val _builder: SessionRecordingV1.AppStateChange.Builder,
) {
  internal fun build(): SessionRecordingV1.AppStateChange = _builder.build()

  internal fun setTransition(`value`: SessionRecordingV1.AppStateChange.Transition) {
    _builder.setTransition(`value`)
  }

  /**
   * A second call replaces the earlier timestamp rather than adding to it.
   */
  internal fun setTimestampMs(`value`: Long) {
    _builder.setTimestampMs(`value`)
  }

  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: SessionRecordingV1.AppStateChange.Builder): `AppStateChangeKt$Dsl` =
        `AppStateChangeKt$Dsl`(builder)
  }
}
