/*
 * Fills a ReplayProperties message. _create wraps a builder, the five setters write version,
 * flags, timestamp, kind and value into it, and build returns a message from whatever has been set
 * so far.
 */
package com.solraren.proto.replayproperties.v1

internal class `ReplayPropertiesKt$Dsl` private constructor(
  private val _builder: ReplayProperties.Builder,
) {
  internal fun build(): ReplayProperties = _builder.build()

  /**
   * As with the other setters, a repeat call overwrites the earlier value instead of combining
   * with it.
   */
  internal fun setVersion(`value`: Int) {
    _builder.setVersion(`value`)
  }

  internal fun setFlags(`value`: Int) {
    _builder.setFlags(`value`)
  }

  internal fun setTimestampMs(`value`: Long) {
    _builder.setTimestampMs(`value`)
  }

  internal fun setKind(`value`: Int) {
    _builder.setKind(`value`)
  }

  /**
   * The parameter named value sets the field that is also named value.
   */
  internal fun setValue(`value`: String) {
    _builder.setValue(`value`)
  }

  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: ReplayProperties.Builder): `ReplayPropertiesKt$Dsl` = `ReplayPropertiesKt$Dsl`(builder)
  }
}
