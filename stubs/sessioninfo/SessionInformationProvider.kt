// Stand-in for the Dynatrace agent's session information source contract (not served by any registry here).
package sessioninfo

import com.dynatrace.agent.metrics.SessionInformationMetrics

interface SessionInformationProvider {
    fun getSessionInformationMetrics(): SessionInformationMetrics
}
