/*
 * Builds identifier strings: a fresh lowercase random UUID on each call, or a prefix made once
 * from two fixed tags and one UUID, with the current time appended on each call.
 */
package com.melvivex.network

import android.content.Context
import android.text.TextUtils
import java.util.UUID

object DeviceIdGenerator {
    private val DIGEST_ALG = "MD5"
    private val PLATFORM = "andr"
    private val PID = "NAID"
    private val HEADER = "correlation-id"
    private var uuidChunk: String? = null
    fun randomUuid(context: Context?): String {
        return UUID.randomUUID().toString().lowercase()
    }

    fun deviceId(context: Context?): String? {
        if (TextUtils.isEmpty(uuidChunk)) {
            uuidChunk = StringBuilder(40).append(PID).append("-")
                .append(PLATFORM).append("-")
                .append(randomUuid(context)).append("-").toString()
        }
        // The cached prefix ends in a hyphen, so results read tag-tag-uuid-millis, and two calls
        // differ only in their millisecond timestamp.
        return uuidChunk + System.currentTimeMillis()
    }

}
