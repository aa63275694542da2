/*
 * Builds an okio Options table from the JSON-encoded forms of the given names and pairs it with
 * the plain strings, for matching names against encoded input.
 */
package com.google.cloud.ai.chat.messenger.internal

import java.io.IOException
import okio.Buffer
import okio.Options

internal object OptionsFactory {

    fun createOptions(vararg argNames: String): StringOptionsPair {
        try {
            val buffer = Buffer()
            return StringOptionsPair(
                arrayOf(*argNames),
                Options.of(*Array(argNames.size) { i: Int ->
                    val name = argNames[i]
                    JsonStrings.writeJsonString(buffer, name)
                    // Skip the leading byte of the encoded name.
                    buffer.readByte()
                    // readByteString drains the rest of the buffer, which leaves it empty again
                    // for the next name.
                    buffer.readByteString()
                })
            )
        } catch (e: IOException) {
            // Writing to an in-memory Buffer does no real I/O, so an IOException here is rethrown
            // as an AssertionError.
            throw AssertionError(e)
        }
    }
}
