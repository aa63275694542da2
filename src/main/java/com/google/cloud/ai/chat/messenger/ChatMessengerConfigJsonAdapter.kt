/*
 * Reads and writes ChatMessengerConfig as a JSON object with ten named keys. fromJson fills one
 * local per key and clears a mask bit for each key that has a declared default: location,
 * maxQueryLength and urlAllowlist. If all three were read, it calls the primary constructor.
 * Otherwise it calls Kotlin's synthetic defaults constructor, found by reflection and cached, and
 * the mask tells it which parameters to default. toJson always writes all ten keys in the same
 * order.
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

public class ChatMessengerConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChatMessengerConfig>() {
  /**
   * selectName returns a position in this list, and each when branch in fromJson matches that
   * position, so the two orders must change together.
   */
  private val options: StringOptionsPair = OptionsFactory.of("agentId", "projectId",
      "languageCode", "clientId", "sessionId", "accessToken", "partnerEndUserToken", "location",
      "maxQueryLength", "urlAllowlist")

  /**
   * A single String adapter serves all nine string keys; "agentId" is only the name it is created
   * under.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "agentId")

  /**
   * The primitive int adapter, so a JSON null cannot become an Int here without the unexpectedNull
   * check below.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "maxQueryLength")

  @Volatile
  private var cachedConstructor: Constructor<ChatMessengerConfig>? = null

  override fun fromJson(reader: JsonReader): ChatMessengerConfig {
    var agentId: String? = null
    var projectId: String? = null
    var languageCode: String? = null
    var clientId: String? = null
    var sessionId: String? = null
    var accessToken: String? = null
    var partnerEndUserToken: String? = null
    var location: String? = null
    // If the key is absent, bit 8 stays set and the defaults constructor applies 256, so this 0
    // never reaches the object.
    var maxQueryLength: Int? = 0
    var urlAllowlist: String? = null
    // -1 has every bit set, meaning use the default; clearing bit n marks constructor parameter n
    // as supplied.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one, because each branch just
      // reassigns its local.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are skipped, so extra JSON fields never cause an error.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A key that is present but null throws unexpectedNull here; a key that is absent is
          // caught later by missingProperty.
          agentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agentId",
              "agentId", reader)
        }
        1 -> {
          projectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectId",
              "projectId", reader)
        }
        2 -> {
          languageCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("languageCode",
              "languageCode", reader)
        }
        3 -> {
          clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
              "clientId", reader)
        }
        4 -> {
          sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
              "sessionId", reader)
        }
        5 -> {
          accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
              "accessToken", reader)
        }
        6 -> {
          partnerEndUserToken = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("partnerEndUserToken", "partnerEndUserToken", reader)
        }
        7 -> {
          location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
          // Clears bit 7 (0x80), which matches location's position as parameter 7.
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          maxQueryLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxQueryLength",
              "maxQueryLength", reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          urlAllowlist = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urlAllowlist",
              "urlAllowlist", reader)
          mask = mask and 0xfffffdff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffc7f is -1 with bits 7, 8 and 9 cleared. For example, JSON with only location leaves
    // mask 0xffffff7f, which fails this test, so maxQueryLength and urlAllowlist get their
    // defaults.
    if (mask == 0xfffffc7f.toInt()) {
      return ChatMessengerConfig(
        agentId = agentId ?: throw Util.missingProperty("agentId", "agentId", reader),
        projectId = projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
        languageCode = languageCode ?: throw Util.missingProperty("languageCode", "languageCode",
            reader),
        clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
            reader),
        partnerEndUserToken = partnerEndUserToken ?:
            throw Util.missingProperty("partnerEndUserToken", "partnerEndUserToken", reader),
        location = location as String,
        maxQueryLength = maxQueryLength!!,
        urlAllowlist = urlAllowlist as String
      )
    } else {
      // Defaults path: only the keys whose bits are still set take the values declared in
      // ChatMessengerConfig.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.cachedConstructor
      val stringClass = String::class.java
      val intClass = Int::class.javaPrimitiveType
      // The signature is the ten properties, then an int mask, then Moshi's marker type, which is
      // the shape of Kotlin's synthetic defaults constructor.
      val constructor = localConstructor ?: ChatMessengerConfig::class.java.getDeclaredConstructor(
          stringClass, stringClass, stringClass, stringClass, stringClass, stringClass,
          stringClass, stringClass, intClass, stringClass, intClass, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.cachedConstructor = it }
      // Required keys still throw missingProperty here. The last two arguments are the mask and
      // null for the marker parameter.
      return constructor.newInstance(
          agentId ?: throw Util.missingProperty("agentId", "agentId", reader),
          projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
          languageCode ?: throw Util.missingProperty("languageCode", "languageCode", reader),
          clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
          sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
          accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
          partnerEndUserToken ?:
              throw Util.missingProperty("partnerEndUserToken", "partnerEndUserToken", reader),
          location,
          maxQueryLength,
          urlAllowlist,
          mask,
          null
      )
    }
  }

  /**
   * A null value is rejected with NullPointerException; nullSafe() must wrap this adapter for
   * nullable output.
   */
  override fun toJson(writer: JsonWriter, value: ChatMessengerConfig?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agentId")
    stringAdapter.toJson(writer, value.agentId)
    writer.name("projectId")
    stringAdapter.toJson(writer, value.projectId)
    writer.name("languageCode")
    stringAdapter.toJson(writer, value.languageCode)
    writer.name("clientId")
    stringAdapter.toJson(writer, value.clientId)
    writer.name("sessionId")
    stringAdapter.toJson(writer, value.sessionId)
    writer.name("accessToken")
    stringAdapter.toJson(writer, value.accessToken)
    writer.name("partnerEndUserToken")
    stringAdapter.toJson(writer, value.partnerEndUserToken)
    writer.name("location")
    stringAdapter.toJson(writer, value.location)
    writer.name("maxQueryLength")
    intAdapter.toJson(writer, value.maxQueryLength)
    writer.name("urlAllowlist")
    stringAdapter.toJson(writer, value.urlAllowlist)
    writer.endObject()
  }

  /**
   * The capacity of 41 matches the length of "GeneratedJsonAdapter(ChatMessengerConfig)".
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ChatMessengerConfig").append(')') }
}
