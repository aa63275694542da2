/*
 * Wraps an Etr builder in a scope object whose only entry point is the companion's _create
 * factory.
 */
package com.solraren.proto.norlavo.v1

internal class `EtrKt$Dsl` private constructor(
  private val _builder: Etr.Builder,
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: Etr.Builder): `EtrKt$Dsl` = `EtrKt$Dsl`(builder)
  }
}
