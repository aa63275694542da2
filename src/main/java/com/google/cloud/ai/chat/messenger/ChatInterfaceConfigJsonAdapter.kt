/*
 * Converts ChatInterfaceConfig to and from JSON objects with Moshi, handling each of the eight
 * string properties through one shared string adapter. fromJson accepts the fields in any order,
 * skips unknown names, and records in a bitmask which properties appeared. When every property
 * appeared it calls the primary constructor; otherwise it calls the defaults constructor through
 * reflection so that absent properties take their declared defaults. That reflected constructor is
 * looked up once and then kept in a volatile field.
 */
package com.google.cloud.ai.chat.messenger

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as OptionsFactory
import com.squareup.moshi.JsonReader.Options as StringOptionsPair
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
public class ChatInterfaceConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChatInterfaceConfig>() {
  /**
   * The position of each name here is the number that selectName returns in fromJson, so this
   * order must match the when branches and the bit given to each property.
   */
  private val options: StringOptionsPair = OptionsFactory.of("chatTitle",
      "chatSubtitle", "chatTitleIcon", "botWritingText", "botWritingImage", "placeholderText",
      "botActorImage", "userActorImage")

  /**
   * A single adapter serves all eight properties because each of them is a nullable String.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "chatTitle")

  /**
   * Volatile lets a constructor found on one thread be seen by other threads; if two threads race,
   * both just repeat the same lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<ChatInterfaceConfig>? = null

  override fun fromJson(reader: JsonReader): ChatInterfaceConfig {
    reader.beginObject()
    // Every bit starts set, meaning "use the default", and reading property i clears bit i. For
    // example, reading only chatTitle and placeholderText leaves 0xFFFFFFDE.
    var mask0 = -1
    var chatTitle: String? = null
    var chatSubtitle: String? = null
    var chatTitleIcon: String? = null
    var botWritingText: String? = null
    var botWritingImage: String? = null
    var placeholderText: String? = null
    var botActorImage: String? = null
    var userActorImage: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          chatTitle = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          chatSubtitle = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          chatTitleIcon = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          botWritingText = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          botWritingImage = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          placeholderText = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          botActorImage = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          userActorImage = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All eight properties were read, so the primary constructor can be used directly.
    return if (mask0 == 0xffffff00.toInt()) {
      ChatInterfaceConfig(
        chatTitle = chatTitle,
        chatSubtitle = chatSubtitle,
        chatTitleIcon = chatTitleIcon,
        botWritingText = botWritingText,
        botWritingImage = botWritingImage,
        placeholderText = placeholderText,
        botActorImage = botActorImage,
        userActorImage = userActorImage,
      )
    } else {
      // The defaults constructor takes the eight values, then mask0 as the Integer.TYPE argument
      // whose set bits name the parameters to default, then the constructor marker, for which null
      // is passed.
      val localConstructor: Constructor<ChatInterfaceConfig> = this.cachedConstructor
          ?: ChatInterfaceConfig::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java,
              Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
      localConstructor.newInstance(
        chatTitle,
        chatSubtitle,
        chatTitleIcon,
        botWritingText,
        botWritingImage,
        placeholderText,
        botActorImage,
        userActorImage,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChatInterfaceConfig?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same fixed order as options for every value, whichever properties
    // were originally present in the input.
    writer.beginObject()
    writer.name("chatTitle")
    stringAdapter.toJson(writer, value_.chatTitle)
    writer.name("chatSubtitle")
    stringAdapter.toJson(writer, value_.chatSubtitle)
    writer.name("chatTitleIcon")
    stringAdapter.toJson(writer, value_.chatTitleIcon)
    writer.name("botWritingText")
    stringAdapter.toJson(writer, value_.botWritingText)
    writer.name("botWritingImage")
    stringAdapter.toJson(writer, value_.botWritingImage)
    writer.name("placeholderText")
    stringAdapter.toJson(writer, value_.placeholderText)
    writer.name("botActorImage")
    stringAdapter.toJson(writer, value_.botActorImage)
    writer.name("userActorImage")
    stringAdapter.toJson(writer, value_.userActorImage)
    writer.endObject()
  }

  /**
   * Gives a readable name when this adapter appears in logs or in Moshi error messages.
   */
  override fun toString(): String = "GeneratedJsonAdapter(ChatInterfaceConfig)"
}
