/*
 * Serializes JsonArray as a list of JsonElement values through the builtin list serializer, and
 * reports that list's descriptor under the JsonArray serial name.
 */
package app.serialization.json

import app.serialization.builtins.BuiltinSerializers
import kotlinx.serialization.b_2
import kotlinx.serialization.descriptors.f
import kotlinx.serialization.encoding.d
import kotlinx.serialization.encoding.e
import kotlinx.serialization.json.JsonArray

public object JsonArraySerializer : b_2<JsonArray> {
    // Delegates to the list descriptor, reporting its own serial name
    private object JsonArrayDescriptor : f by BuiltinSerializers.listSerializer(JsonElementSerializer).descriptor {
        override fun h(): String = "kotlinx.serialization.json.JsonArray"
    }
    override val descriptor: f = JsonArrayDescriptor

    /**
     * verifyDecoder() runs before any reading, and the decoded list is then wrapped in a
     * JsonArray.
     */
    override fun deserialize(decoder: d): JsonArray {
        decoder.verifyDecoder()
        return JsonArray(BuiltinSerializers.listSerializer(JsonElementSerializer).deserialize(decoder))
    }

    /**
     * The value goes straight to the list serializer, since JsonArray is a List of JsonElement.
     */
    override fun serialize(encoder: e, value: JsonArray) {
        encoder.verifyEncoder()
        BuiltinSerializers.listSerializer(JsonElementSerializer).serialize(encoder, value)
    }
}
