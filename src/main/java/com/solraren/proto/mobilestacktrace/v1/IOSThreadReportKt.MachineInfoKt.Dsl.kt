/*
 * Wraps a MachineInfo builder, which only the companion factory can construct.
 */
package com.solraren.proto.mobilestacktrace.v1

public class `IOSThreadReportKt$MachineInfoKt$Dsl` private constructor(
  private val builder: MobileStacktrace.IOSThreadReport.MachineInfo.Builder
) {
  public companion object {
    /**
     * Returns a new wrapper around the builder passed in.
     */
    public fun _create(
      builder: MobileStacktrace.IOSThreadReport.MachineInfo.Builder
    ): `IOSThreadReportKt$MachineInfoKt$Dsl` =
      `IOSThreadReportKt$MachineInfoKt$Dsl`(builder)
  }
}
