/*
 * Converts ProductTileClickedEvent to and from JSON with the keys productId and skuId. productId
 * must be present and non-null, or fromJson throws; skuId may be null or absent. The bit mask
 * records only whether skuId appeared. It selects the direct constructor when skuId did appear and
 * a cached default-arguments constructor when it did not. toJson always writes both keys.
 */
package com.google.cloud.ai.chat.messenger

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader.Options as OptionsFactory
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProductTileClickedEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductTileClickedEvent>() {
  private val options: Options = OptionsFactory.of("productId", "skuId")

  /**
   * Each property has its own String adapter, though both are requested with the same type and no
   * qualifiers.
   */
  private val productIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "productId")

  private val skuIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "skuId")

  @Volatile
  private var constructorRef: Constructor<ProductTileClickedEvent>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ProductTileClickedEvent)"

  override fun fromJson(reader: JsonReader): ProductTileClickedEvent {
    reader.beginObject()
    var productId: String? = null
    var skuId: String? = null
    // A cleared bit marks an optional property that was present in the JSON.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          productId = productIdAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("productId", "productId", reader)
        }
        1 -> {
          // There is no null check here, since skuId is nullable.
          skuId = skuIdAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is true exactly when skuId was read. Bit 0 for productId is never cleared, so a missing
    // productId is caught by missingProperty instead.
    if (mask0 == 0xfffffffd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ProductTileClickedEvent(
          productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
          skuId = skuId
      )
    } else {
      // Missing optional properties take their defaults through the synthetic default-arguments constructor.
      val localConstructor: Constructor<ProductTileClickedEvent> = this.constructorRef ?:
          ProductTileClickedEvent::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Example: {"productId":"p1"} keeps the mask at -1, so bit 1 tells the constructor to use
      // skuId's default of null.
      return localConstructor.newInstance(
          productId ?: throw Util.missingProperty("productId", "productId", reader),
          skuId,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null; callers that need nulls must wrap the
   * adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: ProductTileClickedEvent?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    productIdAdapter.toJson(writer, value.productId)
    writer.name("skuId")
    skuIdAdapter.toJson(writer, value.skuId)
    writer.endObject()
  }
}
