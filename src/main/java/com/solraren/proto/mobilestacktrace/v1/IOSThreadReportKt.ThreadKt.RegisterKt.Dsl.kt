/*
 * Wraps the Register builder nested under Thread. Instances can only be constructed through the
 * companion factory.
 */
package com.solraren.proto.mobilestacktrace.v1

public class `IOSThreadReportKt$ThreadKt$RegisterKt$Dsl` private constructor(
  private val builder: MobileStacktrace.IOSThreadReport.Thread.Register.Builder
) {
  public companion object {
    /**
     * Each call returns a separate wrapper that shares the given builder.
     */
    public fun _create(
      builder: MobileStacktrace.IOSThreadReport.Thread.Register.Builder
    ): `IOSThreadReportKt$ThreadKt$RegisterKt$Dsl` =
      `IOSThreadReportKt$ThreadKt$RegisterKt$Dsl`(builder)
  }
}
