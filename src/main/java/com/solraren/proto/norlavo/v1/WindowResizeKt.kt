/*
 * Kotlin DSL holder for WindowResize, whose Dsl wraps a builder and can only be created through
 * _create.
 */
package com.solraren.proto.norlavo.v1

class WindowResizeKt {
    class Dsl private constructor(
        private val _builder: WindowResize.WindowResizeBuilder
    ) {
        companion object {
            @kotlin.PublishedApi
            internal fun _create(builder: WindowResize.WindowResizeBuilder): Dsl = Dsl(builder)
        }
    }
}
