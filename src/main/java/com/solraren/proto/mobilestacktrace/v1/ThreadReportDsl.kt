/*
 * Collects fields for a MobileStacktrace.ThreadReport. Callers get the scope from _create, call
 * setThread, and then call build to read the builder's current state.
 */
package com.solraren.proto.mobilestacktrace.v1

internal class `ThreadReportKt$Dsl` private constructor(
  private val _builder: MobileStacktrace.ThreadReport.Builder,
) {
  /**
   * Returns a message from the builder as it stands now, and a later setThread changes the
   * builder, not a message already returned.
   */
  internal fun build(): MobileStacktrace.ThreadReport = _builder.build()

  internal fun setThread(`value`: Thread) {
    _builder.setThread(`value`)
  }

  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: MobileStacktrace.ThreadReport.Builder): `ThreadReportKt$Dsl` = `ThreadReportKt$Dsl`(builder)
  }
}
