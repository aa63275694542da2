/*
 * Wraps a SessionRecordingV1.EventPayload builder behind a private constructor. _create is the
 * sole factory, and no setters are offered.
 */
package com.solraren.proto.norlavo.v1

internal class `EventPayloadKt$Dsl` private constructor(
  private val _builder: SessionRecordingV1.EventPayload.Builder,
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: SessionRecordingV1.EventPayload.Builder): `EventPayloadKt$Dsl` =
        `EventPayloadKt$Dsl`(builder)
  }
}
