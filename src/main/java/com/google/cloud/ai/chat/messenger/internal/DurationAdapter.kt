/*
 * Moshi adapter that maps a Duration to and from a JSON number of milliseconds, with JSON null
 * allowed in both directions.
 */
package com.google.cloud.ai.chat.messenger.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** A [Duration] in JSON: a whole number of milliseconds (e.g. "loadingTimeoutMs": 30000). */
internal class DurationAdapter : JsonAdapter<Duration>() {

  override fun fromJson(reader: JsonReader): Duration? {
    // nextNull consumes the null token and returns null, so a null field decodes to null.
    if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
    return reader.nextLong().milliseconds
  }

  override fun toJson(writer: JsonWriter, value: Duration?) {
    // inWholeMilliseconds drops sub-millisecond parts, so 1.5 ms is written as 1.
    if (value == null) writer.nullValue() else writer.value(value.inWholeMilliseconds)
  }
}
