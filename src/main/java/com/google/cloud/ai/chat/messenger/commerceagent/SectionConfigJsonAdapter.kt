/*
 * Converts between JSON objects and SectionConfig, whose eight fields are all nullable strings
 * read and written by one Moshi String adapter. fromJson walks the object's keys and records in a
 * bitmask which fields appeared. It then builds the value with the plain constructor when every
 * field appeared, or with Kotlin's defaults constructor, found by reflection and cached, when any
 * field was absent. toJson writes the eight fields back in a fixed order.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as OptionsFactory
import com.squareup.moshi.JsonReader.Options as StringOptionsPair
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The options table, the when branches in fromJson and the mask bits share one index order, so
 * adding or reordering a key means changing all three together.
 */
@StabilityInferred(parameters = 0)
class SectionConfigJsonAdapter(moshi: Moshi) : JsonAdapter<SectionConfig>() {

    /**
     * selectName returns a key's index in this list, and that index picks both the branch and the
     * mask bit for the key.
     */
    private val options: StringOptionsPair = OptionsFactory.of("margin", "padding", "fontSize", "fontWeight", "color", "fontFamily", "lineHeight", "textDecoration")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "margin")

    @Volatile
    private var constructorRef: Constructor<SectionConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SectionConfig)"

    /**
     * Unknown keys are skipped, so extra input fields never fail the read; a key given as JSON
     * null still counts as present and yields null instead of the default.
     */
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "UNCHECKED_CAST")

    override fun fromJson(reader: JsonReader): SectionConfig {
        reader.beginObject()
        // Starts with every bit set, and each key seen clears its own bit (margin 1, padding 2, up
        // to textDecoration 0x80); a bit still set marks an absent field.
        var mask0 = -1
        var margin: String? = null
        var padding: String? = null
        var fontSize: String? = null
        var fontWeight: String? = null
        var color: String? = null
        var fontFamily: String? = null
        var lineHeight: String? = null
        var textDecoration: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    margin = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    padding = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    fontSize = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    fontWeight = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    color = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    fontFamily = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    lineHeight = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    textDecoration = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // Only when all eight low bits are cleared has every key appeared, so no defaults are
        // needed and the direct constructor is used.
        if (mask0 == 0xff.inv()) {
            return SectionConfig(
                margin = margin,
                padding = padding,
                fontSize = fontSize,
                fontWeight = fontWeight,
                color = color,
                fontFamily = fontFamily,
                lineHeight = lineHeight,
                textDecoration = textDecoration
            )
        } else {
            // Some key was absent; for example, input with only margin and color leaves mask
            // ~0x11, and the defaults constructor (eight strings, the int mask, and a marker
            // passed as null) takes each parameter whose bit is still set from its declared
            // default.
            val localConstructor = constructorRef
                 ?:SectionConfig::class.java.getDeclaredConstructor(
                     String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                      String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                      Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                 }
            return localConstructor.newInstance(
                margin,
                padding,
                fontSize,
                fontWeight,
                color,
                fontFamily,
                lineHeight,
                textDecoration,
                 mask0,
null)
        }
    }

    /**
     * Writes every key in a fixed order and hands nulls to the String adapter as well; a null
     * SectionConfig is rejected unless this adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: SectionConfig?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("margin")
        stringAdapter.toJson(writer, value.margin)
        writer.name("padding")
        stringAdapter.toJson(writer, value.padding)
        writer.name("fontSize")
        stringAdapter.toJson(writer, value.fontSize)
        writer.name("fontWeight")
        stringAdapter.toJson(writer, value.fontWeight)
        writer.name("color")
        stringAdapter.toJson(writer, value.color)
        writer.name("fontFamily")
        stringAdapter.toJson(writer, value.fontFamily)
        writer.name("lineHeight")
        stringAdapter.toJson(writer, value.lineHeight)
        writer.name("textDecoration")
        stringAdapter.toJson(writer, value.textDecoration)
        writer.endObject()
    }
}
