package com.solraren.android.core.utils

/** String helpers of the SDK's configuration rules. */
object StringDecoder {

    /**
     * True when [value] matches the package name [pattern]: `**` stands for any run of characters,
     * `*` for any run within one dot-separated segment, everything else for itself. A null value
     * matches nothing.
     */
    @JvmStatic
    fun matches(pattern: String, value: String?): Boolean {
        if (value == null) return false
        val regex = StringBuilder()
        var i = 0
        while (i < pattern.length) {
            if (pattern.startsWith("**", i)) {
                regex.append(".*")
                i += 2
            } else if (pattern[i] == '*') {
                regex.append("[^.]*")
                i++
            } else {
                regex.append(Regex.escape(pattern[i].toString()))
                i++
            }
        }
        return Regex(regex.toString()).matches(value)
    }
}
