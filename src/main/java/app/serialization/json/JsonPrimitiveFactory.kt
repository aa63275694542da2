package app.serialization.json

import kotlinx.serialization.json.JsonPrimitive

/**
 * JSON primitives for the log mapper, made by kotlinx.serialization's JsonPrimitive factories.
 */
object JsonPrimitiveFactory {
    fun fromBoolean(value: Boolean?): JsonPrimitive = JsonPrimitive(value)

    fun fromNumber(value: Number?): JsonPrimitive = JsonPrimitive(value)

    fun fromString(value: String?): JsonPrimitive = JsonPrimitive(value)
}
