/*
 * Gives a scope object for EventPayloadVersion that only _create can make. It holds no state and
 * offers no setters or build.
 */
package com.solraren.proto.norlavo.v1

// The builder is accepted but not kept.
internal class `EventPayloadVersionKt$Dsl` private constructor(
  builder: EventPayloadVersion.Builder,
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: EventPayloadVersion.Builder): `EventPayloadVersionKt$Dsl` =
        `EventPayloadVersionKt$Dsl`(builder)
  }
}
