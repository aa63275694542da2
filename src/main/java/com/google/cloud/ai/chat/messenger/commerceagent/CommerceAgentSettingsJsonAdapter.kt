/*
 * Converts CommerceAgentSettings to and from a JSON object with Moshi, handing each property to an
 * adapter obtained from the given Moshi instance. fromJson reads values by name index into local
 * variables and clears one mask bit for each defaulted property it finds. It then builds the
 * object with the plain constructor, or, when a defaulted property is absent, with the Kotlin
 * defaults constructor found by reflection and cached. toJson writes all five properties in a
 * fixed order.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

import com.google.cloud.ai.chat.messenger.FontFace
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types as JsonTypes
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as OptionsFactory
import com.squareup.moshi.JsonReader.Options as StringOptionsPair
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.time.Duration

public class CommerceAgentSettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommerceAgentSettings>() {
  /**
   * Each name's position here is the index selectName returns, so it must stay in step with the
   * branches in fromJson; the timeout is matched as loadingTimeoutMs, not by its Kotlin property
   * name.
   */
  private val options: StringOptionsPair = OptionsFactory.of(
      "settingsId",
      "hideTitleBar",
      "fontFaces",
      "loadingTimeoutMs",
      "zeroStatePrompts",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(),
      "settingsId",
  )

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.javaPrimitiveType,
      emptySet(),
      "hideTitleBar",
  )

  private val fontFacesAdapter: JsonAdapter<List<FontFace>> = moshi.adapter(
      JsonTypes.newParameterizedType(List::class.java, FontFace::class.java),
      emptySet(),
      "fontFaces",
  )

  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(
      Duration::class.java,
      emptySet(),
      "loadingTimeout",
  )

  private val zeroStatePromptsAdapter: JsonAdapter<List<String>> = moshi.adapter(
      JsonTypes.newParameterizedType(List::class.java, String::class.java),
      emptySet(),
      "zeroStatePrompts",
  )

  @Volatile
  private var constructorCache: Constructor<CommerceAgentSettings>? = null

  public override fun fromJson(reader: JsonReader): CommerceAgentSettings {
    var settingsId: String? = null
    var hideTitleBar: Boolean? = false
    var fontFaces: List<FontFace>? = null
    var loadingTimeout: Duration? = null
    var zeroStatePrompts: List<String>? = null
    // Starts with every bit set. Bits 1 to 4 stand for hideTitleBar, fontFaces, loadingTimeout and
    // zeroStatePrompts, and a set bit tells the defaults constructor to use that property's
    // default. Bit 0 (settingsId) is never cleared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // settingsId.
          settingsId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("settingsId", "settingsId", reader)
        }

        1 -> {
          // hideTitleBar.
          hideTitleBar = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hideTitleBar", "hideTitleBar", reader)
          // Clears bit 1 (0xfffffffd). An explicit JSON null throws above instead of falling back
          // to the default.
          mask = mask and 0xfffffffd.toInt()
        }

        2 -> {
          // fontFaces.
          fontFaces = fontFacesAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fontFaces", "fontFaces", reader)
          mask = mask and 0xfffffffb.toInt()
        }

        3 -> {
          // loadingTimeout.
          loadingTimeout = durationAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("loadingTimeout", "loadingTimeoutMs", reader)
          mask = mask and 0xfffffff7.toInt()
        }

        4 -> {
          // zeroStatePrompts.
          zeroStatePrompts = zeroStatePromptsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("zeroStatePrompts", "zeroStatePrompts", reader)
          mask = mask and 0xffffffef.toInt()
        }

        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 is -1 with bits 1 to 4 cleared, so this holds only when all four defaulted
    // properties were present. Example: JSON with only settingsId and hideTitleBar leaves mask at
    // 0xfffffffd, so the reflective path supplies the fontFaces, loadingTimeout and
    // zeroStatePrompts defaults.
    if (mask == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return CommerceAgentSettings(
          settingsId = settingsId ?: throw Util.missingProperty("settingsId", "settingsId", reader),
          hideTitleBar = hideTitleBar!!,
          fontFaces = fontFaces!!,
          loadingTimeout = loadingTimeout!!,
          zeroStatePrompts = zeroStatePrompts!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    val localConstructor: Constructor<CommerceAgentSettings> = this.constructorCache ?:
        CommerceAgentSettings::class.java.getDeclaredConstructor(
        String::class.java,
        Boolean::class.javaPrimitiveType,
        List::class.java,
        Duration::class.java,
        List::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorCache = it }
    // The trailing null fills the marker parameter. settingsId still has no default here, so an
    // absent name throws missingProperty.
    return localConstructor.newInstance(
        settingsId ?: throw Util.missingProperty("settingsId", "settingsId", reader),
        hideTitleBar,
        fontFaces,
        loadingTimeout,
        zeroStatePrompts,
        mask,
        null
    )
  }

  /**
   * Writes every property, defaults included, so the output always carries all five names; a null
   * value throws unless the adapter is wrapped with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value: CommerceAgentSettings?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("settingsId")
    stringAdapter.toJson(writer, value.settingsId)
    writer.name("hideTitleBar")
    booleanAdapter.toJson(writer, value.hideTitleBar)
    writer.name("fontFaces")
    fontFacesAdapter.toJson(writer, value.fontFaces)
    writer.name("loadingTimeoutMs")
    durationAdapter.toJson(writer, value.loadingTimeout)
    writer.name("zeroStatePrompts")
    zeroStatePromptsAdapter.toJson(writer, value.zeroStatePrompts)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CommerceAgentSettings").append(')') }
}
