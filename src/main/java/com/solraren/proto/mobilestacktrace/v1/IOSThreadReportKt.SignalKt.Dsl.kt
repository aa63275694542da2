/*
 * Wraps a Signal builder. Instances can only be made through the companion factory.
 */
package com.solraren.proto.mobilestacktrace.v1

public class `IOSThreadReportKt$SignalKt$Dsl` private constructor(
  private val builder: MobileStacktrace.IOSThreadReport.Signal.Builder
) {
  public companion object {
    /**
     * Returns a wrapper that holds the given builder, not a copy.
     */
    public fun _create(
      builder: MobileStacktrace.IOSThreadReport.Signal.Builder
    ): `IOSThreadReportKt$SignalKt$Dsl` =
      `IOSThreadReportKt$SignalKt$Dsl`(builder)
  }
}
