/*
 * Wraps the BinaryInformation builder nested under Frame. Construction goes only through the
 * companion factory.
 */
package com.solraren.proto.mobilestacktrace.v1

public class `IOSThreadReportKt$FrameKt$BinaryInformationKt$Dsl` private constructor(
  private val builder: MobileStacktrace.IOSThreadReport.Frame.BinaryInformation.Builder
) {
  public companion object {
    /**
     * Each call makes a fresh wrapper that shares the given builder.
     */
    public fun _create(
      builder: MobileStacktrace.IOSThreadReport.Frame.BinaryInformation.Builder
    ): `IOSThreadReportKt$FrameKt$BinaryInformationKt$Dsl` =
      `IOSThreadReportKt$FrameKt$BinaryInformationKt$Dsl`(builder)
  }
}
