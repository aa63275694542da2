/*
 * Carries sanitized JSON together with the names of dropped attributes and dropped custom
 * attributes.
 */
package app.sanitize

import org.json.JSONObject

internal class SanitizeResult(
    val sanitizedJson: JSONObject,
    val droppedAttributes: List<String>,
    val droppedCustomAttributes: List<String>
)
