/*
 * Exposes the Crash protobuf builder as Kotlin properties for its context, timestamp, os, threadId
 * and threadReport fields, with each accessor forwarding to the builder. A Dsl is obtained through
 * _create, and _build returns an immutable Crash reflecting whatever has been set so far. The
 * context setter takes a finished Context message, such as one produced by ContextKt's _build.
 */
@file:kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
package com.solraren.proto.mobilestacktrace.v1

object CrashKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val `_builder`: com.solraren.proto.mobilestacktrace.v1.Crash.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.solraren.proto.mobilestacktrace.v1.Crash.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.solraren.proto.mobilestacktrace.v1.Crash = _builder.build() as com.solraren.proto.mobilestacktrace.v1.Crash
    /**
     * Setting context stores the passed Context message. Changing a ContextKt builder afterwards
     * does not alter it, because built protobuf messages are immutable.
     */
    var context: com.solraren.proto.mobilestacktrace.v1.Context
      @JvmName("getContext")
      get() = _builder.getContext()
      @JvmName("setContext")
      set(value) {
        _builder.setContext(value)
      }

    /**
     * timestamp and threadId are Longs passed through unchanged; nothing here converts or checks
     * their values.
     */
    var timestamp: kotlin.Long
      @JvmName("getTimestamp")
      get() = _builder.getTimestamp()
      @JvmName("setTimestamp")
      set(value) {
        _builder.setTimestamp(value)
      }
    var os: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.OS
      @JvmName("getOs")
      get() = _builder.getOs()
      @JvmName("setOs")
      set(value) {
        _builder.setOs(value)
      }
    var threadId: kotlin.Long
      @JvmName("getThreadId")
      get() = _builder.getThreadId()
      @JvmName("setThreadId")
      set(value) {
        _builder.setThreadId(value)
      }
    var threadReport: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.ThreadReport
      @JvmName("getThreadReport")
      get() = _builder.getThreadReport()
      @JvmName("setThreadReport")
      set(value) {
        _builder.setThreadReport(value)
      }
  }
}
