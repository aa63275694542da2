package json

import app.sanitize.SanitizableEvent
import app.sanitize.Sanitizer
import app.sanitize.sanitize
import org.json.JSONObject

/**
 * Runs each top-level property of a JSON object through a chain of sanitizers.
 */
internal object JsonPropertyFilter {

    /** The sanitized copy and the keys of the properties that were dropped, in input order. */
    class Result(val json: JSONObject, val droppedKeys: List<String>)

    /**
     * Builds a new object from [json]: each property goes through [sanitizers] in order; one that
     * a sanitizer drops is left out and its key listed. [json] itself is not changed.
     */
    fun filter(json: JSONObject, sanitizers: Array<Sanitizer>): Result {
        val sanitized = JSONObject()
        val dropped = ArrayList<String>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val event = SanitizableEvent(key, json.opt(key)).sanitize(sanitizers)
            if (event == null) {
                dropped.add(key)
            } else {
                sanitized.put(event.key, event.value)
            }
        }
        return Result(sanitized, dropped)
    }
}
