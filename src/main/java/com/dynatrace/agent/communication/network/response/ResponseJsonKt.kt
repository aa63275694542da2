package com.dynatrace.agent.communication.network.response

import org.json.JSONObject

/**
 * The methods in this file provide a way to get the provided value as a particular casted type.
 *
 * Note: they never throw; a missing or malformed value yields null. They are named ...OrNull because
 * JSONObject's own optInt, optLong and optString (0 or "" when missing) would hide them.
 */

fun JSONObject.optIntOrNull(name: String): Int? = opt(name).asInt()
/**
 * Strings are parsed as doubles first, so "3.9" gives 3 and "1e3" gives 1000.
 */
fun JSONObject.optLongOrNull(name: String): Long? = opt(name).asLong()
fun JSONObject.optStringOrNull(name: String): String? = opt(name).asString()

/**
 * Returns this value as a [Int], or null if it has no int value.
 */
private fun Any?.asInt(): Int? = when (this) {
    is Int -> this
    is Number -> toInt()
    is String -> toDoubleOrNull()?.toInt()
    else -> null
}

/**
 * Returns this value as a [Long], or null if it has no Long value.
 */
private fun Any?.asLong(): Long? = when (this) {
    is Long -> this
    is Number -> toLong()
    is String -> toDoubleOrNull()?.toLong()
    else -> null
}

/**
 * Returns this value as a [String], or null if there is no value.
 */
private fun Any?.asString(): String? = when (this) {
    is String -> this
    // A missing key makes opt return null, which stays null here.
    null -> null
    else -> toString()
}
