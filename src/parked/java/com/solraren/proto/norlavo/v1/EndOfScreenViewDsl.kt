/*
 * Wraps an EndOfScreenView builder whose one setter records a Unix timestamp, after which build
 * turns the builder into the message.
 */
package com.solraren.proto.norlavo.v1

internal class `EndOfScreenViewKt$Dsl` private constructor(
  private val _builder: EndOfScreenView.Builder,
) {
  internal fun build(): EndOfScreenView = _builder.build()

  /**
   * Calling this again replaces the earlier timestamp.
   */
  internal fun setUnixTimestampMs(`value`: Long) {
    _builder.setUnixTimestampMs(`value`)
  }

  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: EndOfScreenView.Builder): `EndOfScreenViewKt$Dsl` =
        `EndOfScreenViewKt$Dsl`(builder)
  }
}
