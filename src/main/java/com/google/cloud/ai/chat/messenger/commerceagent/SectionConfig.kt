/*
 * Holds optional text-style settings for one section as nullable strings, each null when absent
 * from the JSON.
 */
package com.google.cloud.ai.chat.messenger.commerceagent

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SectionConfig(
  val margin: String? = null,
  val padding: String? = null,
  val fontSize: String? = null,
  val fontWeight: String? = null,
  val color: String? = null,
  val fontFamily: String? = null,
  val lineHeight: String? = null,
  val textDecoration: String? = null,
)
