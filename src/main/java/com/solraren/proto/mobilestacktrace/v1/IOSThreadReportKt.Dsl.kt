/*
 * Wraps the top-level IOSThreadReport builder, which only the companion factory can construct.
 */
package com.solraren.proto.mobilestacktrace.v1

public class `IOSThreadReportKt$Dsl` private constructor(
  private val builder: MobileStacktrace.IOSThreadReport.Builder
) {
  public companion object {
    /**
     * Keeps the passed builder itself, not a copy.
     */
    public fun _create(builder: MobileStacktrace.IOSThreadReport.Builder): `IOSThreadReportKt$Dsl` =
      `IOSThreadReportKt$Dsl`(builder)
  }
}
