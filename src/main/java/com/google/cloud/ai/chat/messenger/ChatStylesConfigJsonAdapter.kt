/*
 * Reads and writes ChatStylesConfig as a JSON object whose only key is fontFamily, using bit 0 of
 * a mask to record whether that key appeared. If the key was present, fromJson calls the primary
 * constructor directly. If it was absent, it calls the cached reflective defaults constructor,
 * which supplies the declared default of null.
 */
package com.google.cloud.ai.chat.messenger

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader.Options as OptionsFactory
import com.squareup.moshi.JsonReader.Options as StringOptionsPair
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ChatStylesConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChatStylesConfig>() {
  private val options: StringOptionsPair = OptionsFactory.of("fontFamily")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fontFamily")

  @Volatile
  private var cachedConstructor: Constructor<ChatStylesConfig>? = null

  override fun fromJson(reader: JsonReader): ChatStylesConfig {
    var fontFamily: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // fontFamily is nullable, so an explicit JSON null is accepted and still counts as
          // supplied.
          fontFamily = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so the key was read and the primary constructor can take
    // it.
    if (mask == 0xfffffffe.toInt()) {
      return ChatStylesConfig(
        fontFamily = fontFamily
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.cachedConstructor
      val stringClass = String::class.java
      val intClass = Int::class.javaPrimitiveType
      // The parameters are fontFamily, the int mask and the marker; the lookup is cached after its
      // first use.
      val constructor = localConstructor ?: ChatStylesConfig::class.java.getDeclaredConstructor(
          stringClass, intClass, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.cachedConstructor = it }
      return constructor.newInstance(
          fontFamily,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ChatStylesConfig?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fontFamily")
    stringAdapter.toJson(writer, value.fontFamily)
    writer.endObject()
  }

  /**
   * The capacity of 38 matches the length of "GeneratedJsonAdapter(ChatStylesConfig)".
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ChatStylesConfig").append(')') }
}
