package com.google.cloud.ai.chat.messenger.internal

/** How each ASCII character is written inside a JSON string literal; null where it needs no escape. */
internal object JsonEscapes {

  @JvmField
  val REPLACEMENT_CHARS: Array<String?> = arrayOfNulls<String>(128).also { chars ->
    // Control characters have no literal form in JSON; they are written as \u00XX.
    for (i in 0..0x1f) {
      chars[i] = String.format("\\u%04x", i)
    }
    chars['"'.code] = "\\\""
    chars['\\'.code] = "\\\\"
    chars['\t'.code] = "\\t"
    chars['\b'.code] = "\\b"
    chars['\n'.code] = "\\n"
    chars['\r'.code] = "\\r"
    chars['\u000c'.code] = "\\f"
  }
}
