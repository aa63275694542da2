/*
 * Wraps a ReactNativeThreadReport.Exception builder in a scope object that offers neither setters
 * nor a build step.
 */
package com.solraren.proto.mobilestacktrace.v1

internal class `ReactNativeThreadReportKt$ExceptionKt$Dsl` private constructor(
  private val _builder: ReactNativeThreadReport.Exception.Builder,
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: ReactNativeThreadReport.Exception.Builder): `ReactNativeThreadReportKt$ExceptionKt$Dsl` =
        `ReactNativeThreadReportKt$ExceptionKt$Dsl`(builder)
  }
}
