/*
 * Small string helpers for regex group lookup, id character checks and Base64 encoding.
 */
package com.solvolia.nudetect.common

import android.util.Base64
import java.util.regex.Pattern

/**
 * Compiles the pattern on every call and returns the group of the first match found anywhere, or
 * null with no match.
 */
internal fun String.findThePatternAndGroup(pattern: String, group: Int): String? {
    val sampledPattern = Pattern.compile(pattern)
    val result = sampledPattern.matcher(this)
    return if (result.find()){
        result.group(group)
    }else{
       null
    }
}
/**
 * The range ,-. spans comma through period, so it also matches the hyphen.
 */
private val notIdCharsRegex = "[!\"#\$%&'()*+,-./:;\\\\<=>?@\\[\\]^`{|}~]".toRegex()

internal fun String.containsNotIdChars(): Boolean = notIdCharsRegex.containsMatchIn(this)
internal fun String.encodeToBase64String(flags: Int) =
    Base64.encodeToString(this.encodeToByteArray(), flags)
