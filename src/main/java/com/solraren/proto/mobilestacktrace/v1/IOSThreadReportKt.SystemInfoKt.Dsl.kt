/*
 * Wraps a SystemInfo builder, which only the companion factory can construct.
 */
package com.solraren.proto.mobilestacktrace.v1

public class `IOSThreadReportKt$SystemInfoKt$Dsl` private constructor(
  private val builder: MobileStacktrace.IOSThreadReport.SystemInfo.Builder
) {
  public companion object {
    /**
     * Returns a new wrapper around the caller's own builder.
     */
    public fun _create(
      builder: MobileStacktrace.IOSThreadReport.SystemInfo.Builder
    ): `IOSThreadReportKt$SystemInfoKt$Dsl` =
      `IOSThreadReportKt$SystemInfoKt$Dsl`(builder)
  }
}
