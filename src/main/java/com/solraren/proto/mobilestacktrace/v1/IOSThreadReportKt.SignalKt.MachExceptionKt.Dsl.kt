/*
 * Wraps the MachException builder nested under Signal. The private constructor makes the companion
 * factory the only way to create one.
 */
package com.solraren.proto.mobilestacktrace.v1

public class `IOSThreadReportKt$SignalKt$MachExceptionKt$Dsl` private constructor(
  private val builder: MobileStacktrace.IOSThreadReport.Signal.MachException.Builder
) {
  public companion object {
    /**
     * Binds a fresh wrapper to the passed builder.
     */
    public fun _create(
      builder: MobileStacktrace.IOSThreadReport.Signal.MachException.Builder
    ): `IOSThreadReportKt$SignalKt$MachExceptionKt$Dsl` =
      `IOSThreadReportKt$SignalKt$MachExceptionKt$Dsl`(builder)
  }
}
