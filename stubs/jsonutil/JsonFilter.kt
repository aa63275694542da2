// Stand-in for the Dynatrace agent's JSON event filter (package jsonutil; not served by any registry here): a copy of the event without null values.
package jsonutil

import org.json.JSONObject

fun JSONObject.filter(): JSONObject {
    val copy = JSONObject()
    for (key in keys()) {
        val value = opt(key)
        if (value != null && value != JSONObject.NULL) {
            copy.put(key, value)
        }
    }
    return copy
}
