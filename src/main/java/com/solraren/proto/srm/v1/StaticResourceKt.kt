/*
 * Kotlin DSL for building a StaticResource message: _create wraps a builder, the setters pass
 * values straight to it, and _build returns the finished message.
 */
package com.solraren.proto.srm.v1

import com.google.protobuf.ByteString

class StaticResourceKt {
    class Dsl private constructor(
        private val _builder: StaticResource.StaticResourceBuilder
    ) {
        companion object {
            @kotlin.PublishedApi
            internal fun _create(builder: StaticResource.StaticResourceBuilder): Dsl = Dsl(builder)
        }

        /**
         * PublishedApi lets public inline functions call this internal function.
         */
        @kotlin.PublishedApi
        internal fun _build(): com.solraren.proto.srm.v1.StaticResource = _builder.build()

        fun setPrimaryString(value: kotlin.String) {
          _builder.setPrimaryString(value)
        }

        fun setSecondaryString(value: kotlin.String) {
          _builder.setSecondaryString(value)
        }

        fun setBytesValue(value: ByteString) {
          _builder.setBytesValue(value)
        }
    }
}
