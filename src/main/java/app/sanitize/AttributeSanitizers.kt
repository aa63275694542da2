package app.sanitize

/**
 * Runs the event through each sanitizer in order and returns null as soon as one of them drops it.
 */
internal fun SanitizableEvent.sanitize(sanitizers: Array<Sanitizer>): SanitizableEvent? {
    var event: SanitizableEvent = this
    // Each sanitizer sees the previous one's output; an empty array returns the receiver.
    sanitizers.forEach {
        event = it.sanitize(event) ?: return null
    }
    return event
}
