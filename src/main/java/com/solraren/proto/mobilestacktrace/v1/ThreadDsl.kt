/*
 * Wraps a ReactNativeThreadReport.Thread builder in a scope object that can be reached only
 * through the companion's _create, because the constructor is private.
 */
package com.solraren.proto.mobilestacktrace.v1

internal class `ReactNativeThreadReportKt$ThreadKt$Dsl` private constructor(
  private val _builder: ReactNativeThreadReport.Thread.Builder,
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: ReactNativeThreadReport.Thread.Builder): `ReactNativeThreadReportKt$ThreadKt$Dsl` =
        `ReactNativeThreadReportKt$ThreadKt$Dsl`(builder)
  }
}
