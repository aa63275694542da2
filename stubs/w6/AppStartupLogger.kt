// Stand-in for the Dynatrace agent's app-startup logger (package w6, the name the app imports; not served by any registry here): logs nothing.
package w6

import com.dynatrace.agent.lifecycle.model.AppStartupType
import v6.AppStartupInstant

class AppStartupLogger {
    fun logTransition(type: AppStartupType, from: AppStartupInstant, to: AppStartupInstant) {}

    fun logStarted(type: AppStartupType, timestamp: Long) {}

    fun logFinished(type: AppStartupType, startTime: Long, endTime: Long) {}

    fun logAborted(type: AppStartupType) {}
}
