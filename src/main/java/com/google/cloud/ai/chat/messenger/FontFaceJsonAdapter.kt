/*
 * Converts FontFace to and from JSON with the keys fontFamily, fontUrl and fontFormat. fromJson
 * rejects an explicit null for any key and throws when fontFamily or fontUrl is absent. An absent
 * fontFormat is left to the class default. Only fontFormat is tracked in the bit mask, which
 * decides between the direct constructor and a cached default-arguments constructor. toJson writes
 * all three keys in order.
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

public class FontFaceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FontFace>() {
  private val options: Options =
      OptionsFactory.of("fontFamily", "fontUrl", "fontFormat")

  /**
   * One String adapter serves all three properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "fontFamily")

  @Volatile
  private var constructorRef: Constructor<FontFace>? = null

  override fun toString(): String = "GeneratedJsonAdapter(FontFace)"

  override fun fromJson(reader: JsonReader): FontFace {
    reader.beginObject()
    var fontFamily: String? = null
    var fontUrl: String? = null
    var fontFormat: String? = null
    // A cleared bit marks an optional property that was present in the JSON.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is rejected here for every key, including the optional fontFormat.
          fontFamily = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fontFamily",
              "fontFamily", reader)
        }
        1 -> {
          fontUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fontUrl",
              "fontUrl", reader)
        }
        2 -> {
          fontFormat = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fontFormat",
              "fontFormat", reader)
          // Bit 2 corresponds to the third constructor parameter, fontFormat.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits for the required properties are never cleared, so this holds exactly when fontFormat
    // was read. That also guarantees fontFormat is set for the non-null assertion below.
    if (mask0 == 0xfffffffb.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return FontFace(
          fontFamily = fontFamily ?: throw Util.missingProperty("fontFamily", "fontFamily",
              reader),
          fontUrl = fontUrl ?: throw Util.missingProperty("fontUrl", "fontUrl", reader),
          fontFormat = fontFormat!!
      )
    } else {
      // Missing optional properties take their defaults through the synthetic default-arguments constructor.
      val localConstructor: Constructor<FontFace> = this.constructorRef ?:
          FontFace::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // For {"fontFamily":"A","fontUrl":"u"} the mask stays -1 and null is passed for fontFormat.
      // Bit 2 then makes the constructor substitute the empty-string default.
      return localConstructor.newInstance(
          fontFamily ?: throw Util.missingProperty("fontFamily", "fontFamily", reader),
          fontUrl ?: throw Util.missingProperty("fontUrl", "fontUrl", reader),
          fontFormat,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: FontFace?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fontFamily")
    stringAdapter.toJson(writer, value.fontFamily)
    writer.name("fontUrl")
    stringAdapter.toJson(writer, value.fontUrl)
    writer.name("fontFormat")
    stringAdapter.toJson(writer, value.fontFormat)
    writer.endObject()
  }
}
