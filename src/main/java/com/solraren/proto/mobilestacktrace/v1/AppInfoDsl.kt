/*
 * Wraps a ReactNativeThreadReport.AppInfo builder in a scope object that has no setters or build
 * of its own.
 */
package com.solraren.proto.mobilestacktrace.v1

internal class `ReactNativeThreadReportKt$AppInfoKt$Dsl` private constructor(
  private val _builder: ReactNativeThreadReport.AppInfo.Builder,
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: ReactNativeThreadReport.AppInfo.Builder): `ReactNativeThreadReportKt$AppInfoKt$Dsl` =
        `ReactNativeThreadReportKt$AppInfoKt$Dsl`(builder)
  }
}
