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

/**
 * The same title-casing in the call form `ProductTextUtil.x(...)` that store, day and PDP code uses.
 */
object ProductTextUtil {
    @JvmStatic fun toTitleCase(text: String): String = text.toTitleCase()

    /** A day as the store hours name it: "MONDAY" gives "Monday". */
    @JvmStatic fun formatDayName(dayName: String): String = dayName.toTitleCase()

    /** A store name as shown to the user; null stays null. */
    @JvmStatic fun formatStoreName(storeName: String?): String? = storeName?.toTitleCase()

    /** Same as [formatStoreName], empty for null. */
    @JvmStatic fun format(text: String?): String = text?.toTitleCase() ?: ""

    /** A caption line under a colour or size, e.g. the colour description: "DARK NAVY" gives "Dark Navy". */
    @JvmStatic fun formatCaption(text: String): String = text.toTitleCase()
}
