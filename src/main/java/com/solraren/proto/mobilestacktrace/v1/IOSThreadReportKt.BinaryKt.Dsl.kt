/*
 * Wraps a Binary builder. Instances can only be constructed through the companion factory.
 */
package com.solraren.proto.mobilestacktrace.v1

public class `IOSThreadReportKt$BinaryKt$Dsl` private constructor(
  private val builder: MobileStacktrace.IOSThreadReport.Binary.Builder
) {
  public companion object {
    /**
     * Stores the given builder reference as it is.
     */
    public fun _create(
      builder: MobileStacktrace.IOSThreadReport.Binary.Builder
    ): `IOSThreadReportKt$BinaryKt$Dsl` =
      `IOSThreadReportKt$BinaryKt$Dsl`(builder)
  }
}
