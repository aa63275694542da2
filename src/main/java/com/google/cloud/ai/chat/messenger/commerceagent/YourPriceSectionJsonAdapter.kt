/*
 * Converts YourPriceSection to and from a JSON object with four optional keys. One String adapter
 * is shared by prefix and suffix, and one SectionConfig adapter by the two config fields. fromJson
 * clears one mask bit for each key it reads, in any order and including explicit nulls; it skips
 * unknown keys and never fails for a missing one. If all four keys were seen, it calls the plain
 * constructor; otherwise it passes the mask to the cached default-argument constructor so that
 * absent fields take their defaults.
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

@StabilityInferred(parameters = 0)
public class YourPriceSectionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<YourPriceSection>() {
  /**
   * The capacity 38 equals 21 prefix characters, the 16-character class name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("YourPriceSection").append(')')
  }

  /**
   * Positions in this list are the indices that selectName returns and fromJson matches, with one
   * mask bit per position.
   */
  private val options: StringOptionsPair = OptionsFactory.of("prefix", "prefixTypeConfig",
      "suffix", "suffixTypeConfig")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "prefix")

  private val sectionConfigAdapter: JsonAdapter<SectionConfig?> =
      moshi.adapter(SectionConfig::class.java, emptySet(), "prefixTypeConfig")

  @Volatile
  private var cachedConstructor: Constructor<YourPriceSection>? = null

  public override fun fromJson(reader: JsonReader): YourPriceSection {
      reader.beginObject()
      var prefix: String? = null
      var prefixTypeConfig: SectionConfig? = null
      var suffix: String? = null
      var suffixTypeConfig: SectionConfig? = null
      // Bit n stands for the nth option, and a set bit marks that parameter as absent.
      var mask = -1
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  prefix = stringAdapter.fromJson(reader)
                  mask = mask and 0xfffffffe.toInt()
              }
              1 -> {
                  prefixTypeConfig = sectionConfigAdapter.fromJson(reader)
                  mask = mask and 0xfffffffd.toInt()
              }
              2 -> {
                  suffix = stringAdapter.fromJson(reader)
                  mask = mask and 0xfffffffb.toInt()
              }
              3 -> {
                  suffixTypeConfig = sectionConfigAdapter.fromJson(reader)
                  mask = mask and 0xfffffff7.toInt()
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Example: with only prefix and suffix present, the mask is 0xfffffffa, so bits 1 and 3 stay
      // set and both config fields get their defaults through the reflective constructor.
      if (mask == 0xfffffff0.toInt()) {
          // All defaulted parameters were present
          return YourPriceSection(
              prefix = prefix,
              prefixTypeConfig = prefixTypeConfig,
              suffix = suffix,
              suffixTypeConfig = suffixTypeConfig
          )
      }
      // Let the synthetic constructor fill in defaults for absent parameters
      val constructor = cachedConstructor ?: YourPriceSection::class.java.getDeclaredConstructor(String::class.java,
          SectionConfig::class.java, String::class.java, SectionConfig::class.java,
          Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              cachedConstructor = it
          }
      // Because every default in YourPriceSection is null, a missing key and an explicit null end
      // up as the same value.
      return constructor.newInstance(
          prefix,
          prefixTypeConfig,
          suffix,
          suffixTypeConfig,
          mask,
      /* DefaultConstructorMarker */
       null
      )
  }

  /**
   * Every key is written even when its value is null, in the same order as options.
   */
  public override fun toJson(writer: JsonWriter, value: YourPriceSection?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("prefix")
      stringAdapter.toJson(writer, value.prefix)

      writer.name("prefixTypeConfig")
      sectionConfigAdapter.toJson(writer, value.prefixTypeConfig)

      writer.name("suffix")
      stringAdapter.toJson(writer, value.suffix)

      writer.name("suffixTypeConfig")
      sectionConfigAdapter.toJson(writer, value.suffixTypeConfig)

      writer.endObject()
  }
}
