/*
 * Builds an AssetHashes message that holds a list of strings. assetHashes exposes the builder's
 * current list wrapped as a DslList, and addAllAssetHashes appends to the builder through that
 * list's receiver.
 */
package com.solraren.proto.norlavo.v1

/**
 * The opt-in is needed to use the DslList and DslProxy API, which this annotation restricts.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
internal class `AssetHashesKt$Dsl` private constructor(
  private val _builder: AssetHashes.Builder,
) {
  internal fun build(): AssetHashes = _builder.build()

  /**
   * Each read wraps the builder's list anew, so it reflects the values added before that read.
   */
  public val assetHashes: com.google.protobuf.kotlin.DslList<String, com.google.protobuf.kotlin.DslProxy>
    @kotlin.jvm.JvmSynthetic
    get() = com.google.protobuf.kotlin.DslList(
      _builder.getAssetHashesList()
    )

  /**
   * The list receiver is not read. Values go straight to the builder in iteration order, so an
   * empty Iterable adds nothing.
   */
  public fun com.google.protobuf.kotlin.DslList<String, com.google.protobuf.kotlin.DslProxy>.addAllAssetHashes(values: Iterable<String>) {
    _builder.addAllAssetHashes(values)
  }

  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: AssetHashes.Builder): `AssetHashesKt$Dsl` = `AssetHashesKt$Dsl`(builder)
  }
}
