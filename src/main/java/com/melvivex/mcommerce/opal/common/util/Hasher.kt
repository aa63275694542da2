/*
 * Hashes a string's UTF-8 bytes with SHA-256, returning 64 lowercase hex digits, two per byte.
 */
package com.melvivex.mcommerce.opal.common.util

import java.security.MessageDigest

object Hasher {

    fun sha256Hex(input: String): String =
        MessageDigest
            .getInstance("SHA-256")
            .digest(input.toByteArray())
            .joinToString(separator = "", transform = { "%02x".format(it) })

}
