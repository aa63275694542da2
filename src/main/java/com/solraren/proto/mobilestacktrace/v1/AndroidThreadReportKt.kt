/*
 * Provides Kotlin builder wrappers for the AndroidThreadReport protobuf message and for its
 * ErrorStacktrace, Throwable, Frame, JavaFrame and Thread messages, with the nested objects
 * mirroring the message nesting. Every Dsl holds one mutable protobuf Builder handed in through
 * its companion _create. The Frame and JavaFrame wrappers also expose properties that read and
 * write straight through that builder, plus an _build that turns the builder's current state into
 * an immutable message. The expected order is: create a Dsl, set its fields, then call _build.
 */
@file:kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
package com.solraren.proto.mobilestacktrace.v1

object AndroidThreadReportKt {
  /**
   * ProtoDslMarker acts as a DslMarker, so inside nested builder lambdas the members of an outer
   * Dsl cannot be reached implicitly, only through an explicit receiver.
   */
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val `_builder`: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.Builder): Dsl = Dsl(builder)
    }
  }

  /**
   * ErrorStacktraceKt and ThrowableKt are nested to follow
   * AndroidThreadReport.ErrorStacktrace.Throwable, so each Dsl sits under the same path as the
   * message it builds.
   */
  object ErrorStacktraceKt {
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val `_builder`: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.ErrorStacktrace.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.ErrorStacktrace.Builder): Dsl = Dsl(builder)
      }
    }

    object ThrowableKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      class Dsl private constructor(
        private val `_builder`: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.ErrorStacktrace.Throwable.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.ErrorStacktrace.Throwable.Builder): Dsl = Dsl(builder)
        }
      }
    }
  }

  object FrameKt {
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val `_builder`: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.Frame.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.Frame.Builder): Dsl = Dsl(builder)
      }

      /**
       * Builds from the builder's state at this moment; the returned message is immutable, so
       * setters called afterwards change the builder but not this result.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.Frame = _builder.build() as com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.Frame

      /**
       * Reading javaFrame before it is set returns JavaFrame's default instance, never null,
       * because protobuf builder getters for message fields fall back to the default.
       */
      var javaFrame: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.JavaFrame
        @JvmName("getJavaFrame")
        get() = _builder.getJavaFrame()
        @JvmName("setJavaFrame")
        set(value) {
          _builder.setJavaFrame(value)
        }
    }
  }

  object JavaFrameKt {
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val `_builder`: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.JavaFrame.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.JavaFrame.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.JavaFrame = _builder.build() as com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.JavaFrame
      /**
       * An unset lineNumber reads as the field's default value; any Int is passed to the builder
       * as given, with no range check here.
       */
      var lineNumber: kotlin.Int
        @JvmName("getLineNumber")
        get() = _builder.getLineNumber()
        @JvmName("setLineNumber")
        set(value) {
          _builder.setLineNumber(value)
        }
    }
  }

  object ThreadKt {
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val `_builder`: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.Thread.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.AndroidThreadReport.Thread.Builder): Dsl = Dsl(builder)
      }
    }
  }
}
