/*
 * Converts ChatUserInputEnteredEvent to and from JSON objects with the keys input and fileName.
 * Reading walks the object once, fills local variables and records in a bit mask which keys
 * appeared. Writing always emits both keys in a fixed order. When both keys were read, fromJson
 * calls the primary constructor directly; otherwise a reflected default-arguments constructor
 * builds the event, and that constructor is looked up once and cached.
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

public class ChatUserInputEnteredEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChatUserInputEnteredEvent>() {
  /**
   * The position of each key here is the index that selectName returns in fromJson, so reordering
   * the keys changes which branch handles each one.
   */
  private val options: Options =
      OptionsFactory.of("input", "fileName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "input")

  /**
   * The constructor is cached after the first lookup. Volatile lets other threads see it, and
   * concurrent first calls at worst repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ChatUserInputEnteredEvent>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ChatUserInputEnteredEvent)"

  override fun fromJson(reader: JsonReader): ChatUserInputEnteredEvent {
    reader.beginObject()
    var input: String? = null
    var fileName: String? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          input = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }

        1 -> {
          fileName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }

        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when bits 0 and 1 are both cleared. For example, {"input":"hi"} leaves
    // 0xfffffffe, so it takes the constructor path and fileName gets its default.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ChatUserInputEnteredEvent(
          input = input,
          fileName = fileName
      )
    } else {
      // Missing properties take their defaults through the synthetic default-arguments constructor.
      val localConstructor: Constructor<ChatUserInputEnteredEvent> = this.constructorRef ?:
          ChatUserInputEnteredEvent::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          input,
          fileName,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ChatUserInputEnteredEvent?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("input")
    stringAdapter.toJson(writer, value.input)
    writer.name("fileName")
    stringAdapter.toJson(writer, value.fileName)
    writer.endObject()
  }
}
