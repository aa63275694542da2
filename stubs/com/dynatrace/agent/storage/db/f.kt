// Stand-in for the Dynatrace agent's stored event record (com.dynatrace.agent.storage.db; not served by any registry here; the name is the one the app imports).
package com.dynatrace.agent.storage.db

class f(private val json: String) {
    /** The event as JSON text. */
    fun a(): String = json
}
