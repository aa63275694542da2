/*
 * Wraps the SourceLocation builder nested under Frame. The private constructor makes the companion
 * factory the only way to create one.
 */
package com.solraren.proto.mobilestacktrace.v1

public class `IOSThreadReportKt$FrameKt$SourceLocationKt$Dsl` private constructor(
  private val builder: MobileStacktrace.IOSThreadReport.Frame.SourceLocation.Builder
) {
  public companion object {
    /**
     * Keeps the given builder reference unchanged.
     */
    public fun _create(
      builder: MobileStacktrace.IOSThreadReport.Frame.SourceLocation.Builder
    ): `IOSThreadReportKt$FrameKt$SourceLocationKt$Dsl` =
      `IOSThreadReportKt$FrameKt$SourceLocationKt$Dsl`(builder)
  }
}
