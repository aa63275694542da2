/*
 * Declares the JSON-serializable section data, with four nullable fields that all default to null.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class YourPriceSection(
  public val prefix: String? = null,
  public val prefixTypeConfig: SectionConfig? = null,
  public val suffix: String? = null,
  public val suffixTypeConfig: SectionConfig? = null,
)
