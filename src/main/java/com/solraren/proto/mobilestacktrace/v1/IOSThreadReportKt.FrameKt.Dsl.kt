/*
 * Wraps a Frame builder. Instances can only be constructed through the companion factory.
 */
package com.solraren.proto.mobilestacktrace.v1

public class `IOSThreadReportKt$FrameKt$Dsl` private constructor(
  private val builder: MobileStacktrace.IOSThreadReport.Frame.Builder
) {
  public companion object {
    /**
     * Binds a new wrapper to the caller's builder without copying it.
     */
    public fun _create(
      builder: MobileStacktrace.IOSThreadReport.Frame.Builder
    ): `IOSThreadReportKt$FrameKt$Dsl` =
      `IOSThreadReportKt$FrameKt$Dsl`(builder)
  }
}
