/*
 * Declares a Dsl that can be obtained only through _create from a stacktrace.CrashWrappedBuilder.
 * It takes that builder as a constructor argument and declares no properties or build step.
 */
@file:kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
package com.solraren.proto.mobilestacktrace.v1

object CrashWrappedKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    builder: stacktrace.CrashWrappedBuilder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: stacktrace.CrashWrappedBuilder): Dsl = Dsl(builder)
    }
  }
}
