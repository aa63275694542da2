/*
 * Wraps a ProcessInfo builder. Instances are created only through the companion factory.
 */
package com.solraren.proto.mobilestacktrace.v1

public class `IOSThreadReportKt$ProcessInfoKt$Dsl` private constructor(
  private val builder: MobileStacktrace.IOSThreadReport.ProcessInfo.Builder
) {
  public companion object {
    /**
     * Every call yields a separate wrapper over the same builder reference.
     */
    public fun _create(
      builder: MobileStacktrace.IOSThreadReport.ProcessInfo.Builder
    ): `IOSThreadReportKt$ProcessInfoKt$Dsl` =
      `IOSThreadReportKt$ProcessInfoKt$Dsl`(builder)
  }
}
