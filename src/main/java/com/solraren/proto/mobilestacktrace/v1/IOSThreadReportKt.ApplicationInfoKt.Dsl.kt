/*
 * Wraps an ApplicationInfo builder. Instances can only be constructed through the companion
 * factory.
 */
package com.solraren.proto.mobilestacktrace.v1

public class `IOSThreadReportKt$ApplicationInfoKt$Dsl` private constructor(
  private val builder: MobileStacktrace.IOSThreadReport.ApplicationInfo.Builder
) {
  public companion object {
    /**
     * Returns a new wrapper around the caller's own builder reference, without copying it.
     */
    public fun _create(
      builder: MobileStacktrace.IOSThreadReport.ApplicationInfo.Builder
    ): `IOSThreadReportKt$ApplicationInfoKt$Dsl` =
      `IOSThreadReportKt$ApplicationInfoKt$Dsl`(builder)
  }
}
