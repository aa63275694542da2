/*
 * Converts a nested tree of maps, strings, numbers, booleans, enums and nulls into a kotlinx
 * JsonElement by recursing into map values.
 */
package app.logging

import app.serialization.json.JsonPrimitiveFactory
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

fun Any?.toJsonElement(): JsonElement =
    when (this) {
        null -> JsonNull
        is Map<*, *> -> {
            val content = LinkedHashMap<String, JsonElement>()
            for ((key, value) in this) {
                // Keys must be Strings or the cast throws ClassCastException, and the
                // LinkedHashMap keeps the source map's iteration order.
                content[key as String] = value.toJsonElement()
            }
            JsonObject(content)
        }
        is Boolean -> JsonPrimitiveFactory.fromBoolean(this)
        is Number -> JsonPrimitiveFactory.fromNumber(this)
        is String -> JsonPrimitiveFactory.fromString(this)
        is Enum<*> -> JsonPrimitiveFactory.fromString(this.toString())
        else -> error("Can't serialize unknown type: $this")
    }
