/*
 * Converts UriClickedEvent to and from a JSON object with a single "uri" string field. fromJson
 * matches each name against the prebuilt options, so index 0 means "uri", skips any other name,
 * and builds the event only after the object closes. toJson writes that one field and rejects a
 * null event.
 */
package com.google.cloud.ai.chat.messenger

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as OptionsFactory
import com.squareup.moshi.internal.Util

internal class UriClickedEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UriClickedEvent>() {
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("UriClickedEvent").append(')')
    }

  private val options: JsonReader.Options = OptionsFactory.of("uri")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "uri")

  public override fun fromJson(reader: JsonReader): UriClickedEvent {
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for uri fails here at once, while an absent uri fails only after endObject,
        // through the missing-property check.
        0 -> uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "uri", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UriClickedEvent(
      uri = uri ?: throw Util.missingProperty("uri", "uri", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: UriClickedEvent?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uri")
    stringAdapter.toJson(writer, value.uri)
    writer.endObject()
  }
}
