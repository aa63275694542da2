// Stand-in for the Dynatrace agent's event dispatcher contract (com.dynatrace.agent; not served by any registry here).
package com.dynatrace.agent

import com.dynatrace.agent.metrics.SessionInformationMetrics
import org.json.JSONObject

internal interface EventDispatcher {
    suspend fun dispatchEvent(event: JSONObject, metrics: SessionInformationMetrics)
}
