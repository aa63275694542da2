/*
 * Wraps a Processor builder. Construction is limited to the companion factory.
 */
package com.solraren.proto.mobilestacktrace.v1

public class `IOSThreadReportKt$ProcessorKt$Dsl` private constructor(
  private val builder: MobileStacktrace.IOSThreadReport.Processor.Builder
) {
  public companion object {
    /**
     * Stores the caller's builder directly, so the caller and the wrapper refer to one object.
     */
    public fun _create(
      builder: MobileStacktrace.IOSThreadReport.Processor.Builder
    ): `IOSThreadReportKt$ProcessorKt$Dsl` =
      `IOSThreadReportKt$ProcessorKt$Dsl`(builder)
  }
}
