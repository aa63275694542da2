package app.sanitize

/**
 * One property (key and value) of a JSON payload on its way through the sanitizers.
 */
internal data class SanitizableEvent(val key: String, val value: Any?)

/**
 * One step of property sanitizing: returns the property (possibly rewritten) or null to drop it.
 */
internal fun interface Sanitizer {
    fun sanitize(event: SanitizableEvent): SanitizableEvent?
}
