/*
 * Wraps a top-level ReactNativeThreadReport builder in a scope object with no setters or build,
 * and only _create can construct it.
 */
package com.solraren.proto.mobilestacktrace.v1

internal class `ReactNativeThreadReportKt$Dsl` private constructor(
  private val _builder: ReactNativeThreadReport.Builder,
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: ReactNativeThreadReport.Builder): `ReactNativeThreadReportKt$Dsl` =
        `ReactNativeThreadReportKt$Dsl`(builder)
  }
}
