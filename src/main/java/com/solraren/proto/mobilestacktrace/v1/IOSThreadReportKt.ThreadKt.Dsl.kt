/*
 * Wraps a Thread builder. Instances are created only through the companion factory.
 */
package com.solraren.proto.mobilestacktrace.v1

public class `IOSThreadReportKt$ThreadKt$Dsl` private constructor(
  private val builder: MobileStacktrace.IOSThreadReport.Thread.Builder
) {
  public companion object {
    /**
     * Keeps the passed builder itself rather than a copy.
     */
    public fun _create(
      builder: MobileStacktrace.IOSThreadReport.Thread.Builder
    ): `IOSThreadReportKt$ThreadKt$Dsl` =
      `IOSThreadReportKt$ThreadKt$Dsl`(builder)
  }
}
