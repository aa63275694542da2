/*
 * Filters event or session property JSON through a fixed chain of sanitizers: key filtering, then
 * name, value, length and limit. The result is turned into a SanitizeResult, with a scope prefix
 * passed to toSanitizeResult. Afterwards, flags are written into the sanitized JSON when any
 * properties or custom properties were dropped. The two functions differ only in their key filter
 * and prefix.
 */
package app.sanitize

import json.JsonPropertyFilter
import org.json.JSONObject

internal fun JSONObject.sanitizeEventProperties(): SanitizeResult {
    return JsonPropertyFilter.filter(
        this,
        arrayOf(
            keyFilterSanitizer(
                commonKeyFilter(),
                eventKeyFilter()
            ),
            nameSanitizer(),
            valueSanitizer(),
            lengthSanitizer(),
            limitSanitizer()
        )
    )
        .let { sanitizedResult -> toSanitizeResult(sanitizedResult, "event_properties.") }
        .apply {
            // Marks the payload when any properties had to be dropped
            if (droppedAttributes.isNotEmpty()) {
                // The flag is put after filtering, so the sanitizers never see or drop it.
                sanitizedJson.put("dt.support.api.has_dropped_properties", true)
            }
            // Dropped custom properties get a separate flag, and both flags can be set on one
            // payload.
            if (droppedCustomAttributes.isNotEmpty()) {
                sanitizedJson.put("dt.support.api.has_dropped_custom_properties", true)
            }
        }
}

/**
 * Same chain as for events, but it uses sessionKeyFilter and the session prefix.
 */
internal fun JSONObject.sanitizeSessionProperties(): SanitizeResult {
    return JsonPropertyFilter.filter(
        this,
        arrayOf(
            keyFilterSanitizer(
                commonKeyFilter(),
                sessionKeyFilter()
            ),
            nameSanitizer(),
            valueSanitizer(),
            lengthSanitizer(),
            limitSanitizer()
        )
    )
        .let { sanitizedResult -> toSanitizeResult(sanitizedResult, "session_properties.") }
        .apply {
            // Marks the payload when any properties had to be dropped
            if (droppedAttributes.isNotEmpty()) {
                sanitizedJson.put("dt.support.api.has_dropped_properties", true)
            }
            if (droppedCustomAttributes.isNotEmpty()) {
                sanitizedJson.put("dt.support.api.has_dropped_custom_properties", true)
            }
        }
}
