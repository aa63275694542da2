package com.raltetia.modelmapper.model

import com.raltetia.network.model.LayoutSchemaModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/**
 * The layout schema is carried as a JSON string inside the network response
 * and is decoded into / encoded from LayoutSchemaModel.
 *
 * Assume escaped JSON, e.g layoutSchema: "{ \"key1\": \"value1\", \"key2\": \"value2\" }"
 */
public object NetworkLayoutSchemaSerializer : KSerializer<LayoutSchemaModel> {
    /**
     * A string descriptor makes the schema travel as one escaped JSON string, not a nested object.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("NetworkLayoutRootSchema", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LayoutSchemaModel {
        val serializer = decoder.decodeString()
        return serializer.let { serialized ->
            val json = Json {
                // Keys in the embedded schema that LayoutSchemaModel lacks are skipped instead of
                // failing the decode.
                ignoreUnknownKeys = true
            }
            json.decodeFromString(LayoutSchemaModel.serializer(), serialized)
        }
    }

    override fun serialize(encoder: Encoder, value: LayoutSchemaModel) {
        val json = Json {
            ignoreUnknownKeys = true
        }
        // This mirrors deserialize: the model becomes JSON text, written as a single string value.
        encoder.encodeString(json.encodeToString(LayoutSchemaModel.serializer(), value))
    }
}
