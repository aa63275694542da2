/*
 * Wraps a Moshi adapter so that JSON null reads as a Kotlin null and a null value writes as JSON
 * null, leaving every non-null value to the delegate.
 */
package com.google.cloud.ai.chat.messenger.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class NullSafeAdapter<T>(private val delegate: JsonAdapter<T>) : JsonAdapter<T>() {
    override fun fromJson(jsonReader: JsonReader): T? {
        if (jsonReader.peek() === JsonReader.Token.NULL) {
            // The null token must be consumed before returning, or the reader would stay
            // positioned on it.
            jsonReader.skipValue()
            return null
        }
        return delegate.fromJson(jsonReader)
    }

    override fun toString(): String {
        return "$delegate.nullSafe()"
    }

    override fun toJson(jsonWriter: JsonWriter, value: T?) {
        if (value == null) {
            jsonWriter.nullValue()
        } else {
            delegate.toJson(jsonWriter, value)
        }
    }
}
