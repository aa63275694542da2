/*
 * Telemetry channel for one agent type: it reports a count, resets, serializes to JSON and flushes
 * with a success flag, and start is optional.
 */
package app.telemetry

import com.solraren.android.internal.core.telemetry.agent.AgentType
import org.json.JSONException
import org.json.JSONObject

interface TelemetryChannel {
    val agent: AgentType

    val count: Int

    fun reset()

    @Throws(JSONException::class)
    suspend fun serialize(): JSONObject

    suspend fun flush(): Boolean

    fun start() {
        // no-op by default.
    }
}
