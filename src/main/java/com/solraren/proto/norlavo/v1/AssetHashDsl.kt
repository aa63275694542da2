/*
 * Sets hash and URL strings on an AssetHash builder and then builds the message. Both setters
 * write into the same builder that build reads.
 */
package com.solraren.proto.norlavo.v1

internal class `AssetHashKt$Dsl` private constructor(
  private val _builder: AssetHash.Builder,
) {
  internal fun build(): AssetHash = _builder.build()

  /**
   * Calling this again replaces the earlier hash, and the same holds for setUrl.
   */
  internal fun setHash(`value`: String) {
    _builder.setHash(`value`)
  }

  internal fun setUrl(`value`: String) {
    _builder.setUrl(`value`)
  }

  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: AssetHash.Builder): `AssetHashKt$Dsl` = `AssetHashKt$Dsl`(builder)
  }
}
