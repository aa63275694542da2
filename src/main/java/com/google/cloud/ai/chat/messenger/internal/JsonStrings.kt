/*
 * Writes a string as a quoted JSON literal to an Okio sink, copying unescaped runs in bulk and
 * inserting escapes only where needed.
 */
package com.google.cloud.ai.chat.messenger.internal

import okio.BufferedSink

internal object JsonStrings {
  /** Writes `value` as a string literal to this writer. */
  fun writeJsonString(bufferedSink: BufferedSink, value: String) {
    val escapes = JsonEscapes.REPLACEMENT_CHARS
    var beforeEscape = 0
    bufferedSink.writeByte('"'.code)
    val length = value.length
    for (i in 0 until length) {
      val c = value[i]
      // ASCII characters are escaped when the replacement table has an entry for them, U+2028 and
      // U+2029 are always escaped, and other characters pass through unchanged.
      val controlCharacterEscape: String =
          if (c.code < 128) {
            escapes[c.code] ?: continue
          } else if (c == '\u2028') {
            "\\u2028"
          } else if (c == '\u2029') {
            "\\u2029"
          } else {
            continue
          }
      if (beforeEscape < i) {
        bufferedSink.writeUtf8(value, beforeEscape, i)
      }
      bufferedSink.writeUtf8(controlCharacterEscape)
      beforeEscape = i + 1
    }
    if (beforeEscape < length) {
      bufferedSink.writeUtf8(value, beforeEscape, length)
    }
    bufferedSink.writeByte('"'.code)
  }
}
