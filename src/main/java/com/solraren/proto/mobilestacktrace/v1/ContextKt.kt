/*
 * Wraps a Context protobuf builder so that its two string fields and three int fields can be set
 * as Kotlin properties, with each getter and setter delegating to the matching builder call
 * without conversion. A Dsl comes only from _create, and _build snapshots the builder into an
 * immutable Context.
 */
@file:kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
package com.solraren.proto.mobilestacktrace.v1

object ContextKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val `_builder`: com.solraren.proto.mobilestacktrace.v1.Context.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.solraren.proto.mobilestacktrace.v1.Context.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.solraren.proto.mobilestacktrace.v1.Context = _builder.build() as com.solraren.proto.mobilestacktrace.v1.Context
    /**
     * String properties are non-null in Kotlin, so Kotlin callers cannot pass a null to the
     * builder setter.
     */
    var stringValueA: kotlin.String
      @JvmName("getStringValueA")
      get() = _builder.getStringValueA()
      @JvmName("setStringValueA")
      set(value) {
        _builder.setStringValueA(value)
      }
    /**
     * Int fields are written as given, negatives included; this layer applies no validation.
     */
    var intValueA: kotlin.Int
      @JvmName("getIntValueA")
      get() = _builder.getIntValueA()
      @JvmName("setIntValueA")
      set(value) {
        _builder.setIntValueA(value)
      }
    var intValueB: kotlin.Int
      @JvmName("getIntValueB")
      get() = _builder.getIntValueB()
      @JvmName("setIntValueB")
      set(value) {
        _builder.setIntValueB(value)
      }
    var stringValueB: kotlin.String
      @JvmName("getStringValueB")
      get() = _builder.getStringValueB()
      @JvmName("setStringValueB")
      set(value) {
        _builder.setStringValueB(value)
      }
    var intValueC: kotlin.Int
      @JvmName("getIntValueC")
      get() = _builder.getIntValueC()
      @JvmName("setIntValueC")
      set(value) {
        _builder.setIntValueC(value)
      }
  }
}
