// Stand-in for the Dynatrace agent's app-startup instant (package v6, the name the app imports; not served by any registry here): which step of the start, and when.
package v6

import com.dynatrace.agent.lifecycle.model.AppStartupInstantType

data class AppStartupInstant(val type: AppStartupInstantType, val timestamp: Long)
