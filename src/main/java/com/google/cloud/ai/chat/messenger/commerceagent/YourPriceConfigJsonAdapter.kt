/*
 * Converts between JSON objects and YourPriceConfig. fromJson reads productId and skuId through a
 * String adapter whose null results are rejected, the two text fields through a nullable adapter,
 * and sections through a List<YourPriceSection> adapter. A bitmask records which optional keys
 * appeared. Missing ids fail after the object closes; otherwise the value is built directly when
 * all three optional keys appeared, or through Kotlin's cached defaults constructor when any was
 * absent. toJson writes all five keys in a fixed order.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types as JsonTypes
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as OptionsFactory
import com.squareup.moshi.JsonReader.Options as StringOptionsPair
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Key order in options, the when branches and the mask bits must stay aligned, and only indices 2
 * to 4 have mask bits.
 */
@StabilityInferred(parameters = 0)
class YourPriceConfigJsonAdapter(moshi: Moshi) : JsonAdapter<YourPriceConfig>() {

    private val options: StringOptionsPair = OptionsFactory.of("productId", "skuId", "personalizedPriceText", "personalizedPriceSuffix", "sections")

    /**
     * Used for the two required ids; fromJson turns a null result from it into an unexpectedNull
     * error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "productId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "personalizedPriceText")

    /**
     * Parsing of each element is handed to the adapter this Moshi instance has for
     * YourPriceSection.
     */
    private val sectionsAdapter: JsonAdapter<List<YourPriceSection>?> =
        moshi.adapter(JsonTypes.newParameterizedType(List::class.java, YourPriceSection::class.java), emptySet(), "sections")

    /**
     * Filled on the first call that takes the defaults path; a race between threads only repeats
     * the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<YourPriceConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(YourPriceConfig)"

    /**
     * Unknown keys are skipped; an explicit null for productId or skuId throws at once, while an
     * absent one throws missingProperty only after endObject.
     */
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "UNCHECKED_CAST")

    override fun fromJson(reader: JsonReader): YourPriceConfig {
        reader.beginObject()
        // Only bits 4, 8 and 0x10 (text, suffix, sections) are ever cleared; the required ids are
        // tracked by their null locals instead.
        var mask0 = -1
        var productId: String? = null
        var skuId: String? = null
        var personalizedPriceText: String? = null
        var personalizedPriceSuffix: String? = null
        var sections: List<YourPriceSection>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId", reader)
                1 -> skuId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuId", "skuId", reader)
                2 -> {
                    personalizedPriceText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    personalizedPriceSuffix = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    sections = sectionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // The mask equals -1 with 0x1c removed only when all three optional keys appeared, so no
        // default is needed.
        if (mask0 == 0x1c.inv()) {
            return YourPriceConfig(
                productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
                skuId = skuId ?: throw Util.missingProperty("skuId", "skuId", reader),
                personalizedPriceText = personalizedPriceText,
                personalizedPriceSuffix = personalizedPriceSuffix,
                sections = sections
            )
        } else {
            // Some optional key was absent; for example, the ids plus sections alone leave mask
            // ~0x10 with bits 4 and 8 set, so text and suffix take their declared null defaults.
            val localConstructor = constructorRef
                 ?:YourPriceConfig::class.java.getDeclaredConstructor(
                     String::class.java, String::class.java, String::class.java, String::class.java,
                      List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                 }
            // The required ids are checked here as well, so an absent one fails before reflection
            // creates anything.
            return localConstructor.newInstance(
                productId ?: throw Util.missingProperty("productId", "productId",
                    reader),
                skuId ?: throw Util.missingProperty("skuId", "skuId", reader),
                personalizedPriceText,
                personalizedPriceSuffix,
                sections,
                mask0,
                null
            )
        }
    }

    /**
     * A null config is rejected unless this adapter is wrapped with nullSafe; null optional fields
     * are still passed to their adapters under their names.
     */
    override fun toJson(writer: JsonWriter, value: YourPriceConfig?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("skuId")
        stringAdapter.toJson(writer, value.skuId)
        writer.name("personalizedPriceText")
        nullableStringAdapter.toJson(writer, value.personalizedPriceText)
        writer.name("personalizedPriceSuffix")
        nullableStringAdapter.toJson(writer, value.personalizedPriceSuffix)
        writer.name("sections")
        sectionsAdapter.toJson(writer, value.sections)
        writer.endObject()
    }
}
