/*
 * Converts YourPriceProductRequest to and from a JSON object with the keys productId, skuIds and
 * extensions, handing each value to an adapter taken from the Moshi instance at construction.
 * fromJson accepts keys in any order and skips unknown ones. productId and skuIds must be present
 * and non-null. A bit mask records whether extensions was seen; when it was not, the object is
 * built through the reflective default-argument constructor, which is cached in a shared field.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as OptionsFactory
import com.squareup.moshi.JsonReader.Options as StringOptionsPair
import com.squareup.moshi.Types as JsonTypes
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
public class YourPriceProductRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<YourPriceProductRequest>() {
  /**
   * The capacity 45 is the exact length of the text: 21 prefix characters, the 23-character class
   * name and the closing parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("YourPriceProductRequest").append(')')
  }

  /**
   * selectName returns a key's position in this list, so this order must match the indices handled
   * in fromJson.
   */
  private val options: StringOptionsPair = OptionsFactory.of("productId", "skuIds",
      "extensions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  private val skuIdsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(JsonTypes.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "skuIds")

  private val extensionsAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(JsonTypes.newParameterizedType(
      Map::class.java, String::class.java, String::class.java), emptySet(), "extensions")

  /**
   * Concurrent first calls may each look up the constructor and store an equivalent result;
   * volatile lets other threads see the stored value.
   */
  @Volatile
  private var cachedConstructor: Constructor<YourPriceProductRequest>? = null

  public override fun fromJson(reader: JsonReader): YourPriceProductRequest {
      reader.beginObject()
      var productId: String? = null
      var skuIds: List<String>? = null
      var extensions: Map<String, String>? = null
      // All bits start set and only bit 2 (extensions) is ever cleared; a set bit tells the
      // default-argument constructor to use that parameter's default.
      var mask = -1
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // An explicit JSON null for a required key fails here, while a missing key fails
              // later with missingProperty.
              0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId", reader)
              1 -> skuIds = skuIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuIds", "skuIds", reader)
              2 -> {
                  // extensions was present, so its default value is not used
                  extensions = extensionsAdapter.fromJson(reader)
                  mask = mask and 0xfffffffb.toInt()
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Example: with extensions absent, the mask stays -1 (0xffffffff), fails this test and takes
      // the reflective path; an explicit null for extensions clears the bit and is passed as null
      // here.
      if (mask == 0xfffffffb.toInt()) {
          // All defaulted parameters were present
          return YourPriceProductRequest(
              productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
              skuIds = skuIds ?: throw Util.missingProperty("skuIds", "skuIds", reader),
              extensions = extensions
          )
      }
      // Let the synthetic constructor fill in defaults for absent parameters
      val constructor = cachedConstructor ?: YourPriceProductRequest::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Map::class.java, Int::class.javaPrimitiveType!!,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              cachedConstructor = it
          }
      return constructor.newInstance(
          productId ?: throw Util.missingProperty("productId", "productId", reader),
          skuIds ?: throw Util.missingProperty("skuIds", "skuIds", reader),
          extensions,
          mask,
      /* DefaultConstructorMarker */
       null
      )
  }

  public override fun toJson(writer: JsonWriter, value: YourPriceProductRequest?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("productId")
      stringAdapter.toJson(writer, value.productId)

      writer.name("skuIds")
      skuIdsAdapter.toJson(writer, value.skuIds)

      writer.name("extensions")
      extensionsAdapter.toJson(writer, value.extensions)

      writer.endObject()
  }
}
