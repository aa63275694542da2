/*
 * Converts CartUpdateResult to and from JSON for Moshi. It uses the same plan as the CartItem
 * adapter: keys are matched by index, success is required, and error and data each clear their own
 * mask bit. One string adapter is shared by both optional fields. When both appear, the public
 * constructor is used. Otherwise a cached reflective constructor fills in defaults for the missing
 * ones.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as OptionsFactory
import com.squareup.moshi.JsonReader.Options as StringOptionsPair
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CartUpdateResultJsonAdapter(moshi: Moshi) : JsonAdapter<CartUpdateResult>() {
    /**
     * Index 0 is success, 1 is error and 2 is data, matching the branches of the when below.
     */
    private val options: StringOptionsPair = OptionsFactory.of("success", "error", "data")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<CartUpdateResult>? = null

    override fun fromJson(reader: JsonReader): CartUpdateResult {
        var success: Boolean? = null
        var error: String? = null
        var data: String? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null or missing success fails, since it has no default.
                0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                1 -> {
                    error = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    data = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // 0xfffffff9 is -1 with bits 1 and 2 cleared. If only error was present, the mask is
        // 0xfffffffd, so the reflective path runs and data gets its default.
        if (mask == 0xfffffff9.toInt()) {
            return CartUpdateResult(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                error = error,
                data = data
            )
        }

        // The constructor is looked up once and reused on later calls that lack an optional key.
        val constructor = constructorRef ?: CartUpdateResult::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        return constructor.newInstance(
            success ?: throw Util.missingProperty("success", "success", reader),
            error,
            data,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: CartUpdateResult?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.name("data")
        stringAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(CartUpdateResult)") }
}
