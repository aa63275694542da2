/*
 * URL-encodes cookie values in UTF-8; Java callers reach it as CookieValueFormatter.encode.
 */
@file:JvmName("CookieValueFormatter")

package com.melvivex.mcommerce.opal.common.util

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

fun encode(input:String): String {
    // Uses form encoding, so "a b;c" becomes "a+b%3Bc", with spaces turned into plus signs.
    return URLEncoder.encode(input, StandardCharsets.UTF_8.toString())
}
