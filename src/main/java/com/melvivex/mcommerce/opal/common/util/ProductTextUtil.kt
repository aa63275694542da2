package com.melvivex.mcommerce.opal.common.util

import java.util.Locale

private fun capitalizeWord(word: String): CharSequence {
    return if (word.isNotEmpty()) {
        word[0].let {
            (if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it)
                .toString()
        } +
                word.substring(1)
    } else word
}

/**
 * The whole string is lowercased first. Splitting on single spaces keeps repeated spaces, e.g.
 * "hELLO  wORLD" becomes "Hello  World".
 */
fun String.toTitleCase(): String {
    return this.lowercase(Locale.ROOT).split(" ")
        .joinToString(" ") { capitalizeWord(it) }
}
