/*
 * Keeps a ReactNativeThreadReport.Frame builder behind a private constructor, and the companion's
 * _create is the only entry point. The class has no members that read or change the builder.
 */
package com.solraren.proto.mobilestacktrace.v1

internal class `ReactNativeThreadReportKt$FrameKt$Dsl` private constructor(
  private val _builder: ReactNativeThreadReport.Frame.Builder,
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: ReactNativeThreadReport.Frame.Builder): `ReactNativeThreadReportKt$FrameKt$Dsl` =
        `ReactNativeThreadReportKt$FrameKt$Dsl`(builder)
  }
}
