/*
 * Wraps an Exception builder. Only the companion factory can construct an instance.
 */
package com.solraren.proto.mobilestacktrace.v1

public class `IOSThreadReportKt$ExceptionKt$Dsl` private constructor(
  private val builder: MobileStacktrace.IOSThreadReport.Exception.Builder
) {
  public companion object {
    /**
     * Returns a wrapper bound to the caller's builder.
     */
    public fun _create(
      builder: MobileStacktrace.IOSThreadReport.Exception.Builder
    ): `IOSThreadReportKt$ExceptionKt$Dsl` =
      `IOSThreadReportKt$ExceptionKt$Dsl`(builder)
  }
}
