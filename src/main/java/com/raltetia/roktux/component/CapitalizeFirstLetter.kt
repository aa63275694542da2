package com.raltetia.roktux.component

import java.util.Locale

/**
 * Capitalizes the first letter of the text
 */
internal object CapitalizeFirstLetter: (String) -> CharSequence {
    override fun invoke(value: String): CharSequence {
        // Empty input is returned as is, because value[0] would throw.
        if (value.isNotEmpty()) {
            return buildString {
                append(value[0].run {
                    // titlecase returns a String that may hold more than one character, so the
                    // result is built as a string.
                    if (isLowerCase()) {
                        titlecase(Locale.getDefault()) } // Title-case first letter
                    else {
                        toString() // Keep as is otherwise
                    }
                })
                append(value.substring(1))
            }
        }
        return value
    }
}
