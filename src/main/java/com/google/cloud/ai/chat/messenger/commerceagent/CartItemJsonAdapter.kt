/*
 * Converts CartItem to and from a JSON object for Moshi. fromJson matches each key by its index in
 * a fixed name list and reads the value with a per-type adapter. It fails when productId or
 * quantity is missing or null, while metadata is optional. A bit mask records whether metadata
 * appeared. If it did, the public constructor is called; if not, a cached reflective constructor
 * applies the Kotlin default. toJson always writes all three keys.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types as JsonTypes
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as OptionsFactory
import com.squareup.moshi.JsonReader.Options as StringOptionsPair
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CartItemJsonAdapter(moshi: Moshi) : JsonAdapter<CartItem>() {
    /**
     * Indices 0, 1 and 2 here must match the branches of the when below, so reordering names
     * remaps fields.
     */
    private val options: StringOptionsPair = OptionsFactory.of("productId", "quantity", "metadata")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantity")
    private val mapAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(JsonTypes.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "metadata")

    /**
     * Volatile makes a cached constructor visible to other threads; if two threads race, each
     * looks it up and both results work.
     */
    @Volatile
    private var constructorRef: Constructor<CartItem>? = null

    override fun fromJson(reader: JsonReader): CartItem {
        var productId: String? = null
        var quantity: Int? = null
        var metadata: Map<String, Any>? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so the reader stays on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field throws at once instead of being
                // stored.
                0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId", reader)
                1 -> quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity", reader)
                2 -> {
                    metadata = mapAdapter.fromJson(reader)
                    // Clears bit 2: -1 and 0xfffffffb gives 0xfffffffb.
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // Equal only when the metadata key was read, so every argument is known and reflection is
        // not needed.
        if (mask == 0xfffffffb.toInt()) {
            return CartItem(
                productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
                quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
                metadata = metadata
            )
        }

        // The synthetic constructor takes the three fields plus the mask and a marker; a set mask
        // bit makes Kotlin use that parameter's default value.
        val constructor = constructorRef ?: CartItem::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            Map::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // With metadata absent, the mask stays -1 and metadata falls back to its default.
        return constructor.newInstance(
            productId ?: throw Util.missingProperty("productId", "productId", reader),
            quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
            metadata,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: CartItem?) {
        // Null is refused here; wrapping the adapter with nullSafe() lets null pass through.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.name("metadata")
        mapAdapter.toJson(writer, value.metadata)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(CartItem)") }
}
