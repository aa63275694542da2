package app.sanitize

import json.JsonPropertyFilter
import org.json.JSONArray
import org.json.JSONObject

/*
 * The sanitizers applied to the properties an app reports with its events and sessions
 * (sanitizeEventProperties / sanitizeSessionProperties).
 */

/** Keys that only the SDK itself writes. */
private const val RESERVED_PREFIX = "dt."
private const val EVENT_PROPERTIES_PREFIX = "event_properties."
private const val SESSION_PROPERTIES_PREFIX = "session_properties."

private const val MAX_KEY_LENGTH = 100
private const val MAX_STRING_LENGTH = 5000
private const val MAX_PROPERTIES = 50

private val VALID_KEY = Regex("[A-Za-z0-9_\\-]+(\\.[A-Za-z0-9_\\-]+)*")

/** Rejects keys of the SDK's reserved namespace. */
internal fun commonKeyFilter(): (String) -> Boolean = { key -> !key.startsWith(RESERVED_PREFIX) }

/** Event payloads carry no session properties. */
internal fun eventKeyFilter(): (String) -> Boolean = { key -> !key.startsWith(SESSION_PROPERTIES_PREFIX) }

/** Session payloads carry no event properties. */
internal fun sessionKeyFilter(): (String) -> Boolean = { key -> !key.startsWith(EVENT_PROPERTIES_PREFIX) }

/** Drops a property whose key any of [filters] rejects. */
internal fun keyFilterSanitizer(vararg filters: (String) -> Boolean): Sanitizer =
    Sanitizer { event -> event.takeIf { filters.all { filter -> filter(event.key) } } }

/** Drops a property whose key is not dot-separated words of letters, digits, '_' and '-'. */
internal fun nameSanitizer(): Sanitizer =
    Sanitizer { event -> event.takeIf { VALID_KEY.matches(it.key) } }

/**
 * Keeps strings, booleans and finite numbers, and arrays holding only those; drops anything else
 * (null, nested objects, NaN, infinities).
 */
internal fun valueSanitizer(): Sanitizer =
    Sanitizer { event -> event.takeIf { isAllowedValue(it.value, allowArray = true) } }

/** Drops a property with an over-long key and cuts over-long string values. */
internal fun lengthSanitizer(): Sanitizer =
    Sanitizer { event ->
        when {
            event.key.length > MAX_KEY_LENGTH -> null
            event.value is String && event.value.length > MAX_STRING_LENGTH ->
                event.copy(value = event.value.substring(0, MAX_STRING_LENGTH))
            else -> event
        }
    }

/** Keeps the first [MAX_PROPERTIES] properties that reach it and drops the rest. */
internal fun limitSanitizer(): Sanitizer {
    var kept = 0
    return Sanitizer { event ->
        if (kept < MAX_PROPERTIES) {
            kept++
            event
        } else {
            null
        }
    }
}

/**
 * Turns a filter result into a SanitizeResult: dropped keys under [customPrefix] are the app's
 * custom properties, the others its plain attributes.
 */
internal fun toSanitizeResult(result: JsonPropertyFilter.Result, customPrefix: String): SanitizeResult {
    val (custom, plain) = result.droppedKeys.partition { it.startsWith(customPrefix) }
    return SanitizeResult(result.json, plain, custom)
}

private fun isAllowedValue(value: Any?, allowArray: Boolean): Boolean =
    when (value) {
        is String, is Boolean, is Int, is Long -> true
        is Number -> value.toDouble().isFinite()
        is JSONArray -> allowArray && (0 until value.length()).all { isAllowedValue(value.opt(it), false) }
        is JSONObject -> false
        else -> false
    }
