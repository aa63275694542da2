/*
 * Declares the EmptyThreadReport Dsl, which keeps an EmptyThreadReport.Builder in a private field
 * and can be created only through _create. It has no field accessors and no _build.
 */
@file:kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
package com.solraren.proto.mobilestacktrace.v1

object EmptyThreadReportKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val `_builder`: com.solraren.proto.mobilestacktrace.v1.EmptyThreadReport.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.solraren.proto.mobilestacktrace.v1.EmptyThreadReport.Builder): Dsl = Dsl(builder)
    }
  }
}
