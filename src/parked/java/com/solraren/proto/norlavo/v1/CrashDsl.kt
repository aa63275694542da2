/*
 * Fills a Crash message with a timestamp, a message string and start and end times. All of them
 * are written into one builder, which build then reads.
 */
package com.solraren.proto.norlavo.v1

internal class `CrashKt$Dsl` private constructor(
  private val _builder: Crash.Builder,
) {
  internal fun build(): Crash = _builder.build()

  internal fun setTimestampMs(`value`: Long) {
    _builder.setTimestampMs(`value`)
  }

  internal fun setMessage(`value`: String) {
    _builder.setMessage(`value`)
  }

  /**
   * No check here ties the start to the end, and each setter only forwards its own value.
   */
  internal fun setStartMs(`value`: Long) {
    _builder.setStartMs(`value`)
  }

  internal fun setEndMs(`value`: Long) {
    _builder.setEndMs(`value`)
  }

  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: Crash.Builder): `CrashKt$Dsl` = `CrashKt$Dsl`(builder)
  }
}
