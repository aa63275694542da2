// Stand-in for the Dynatrace agent's app-startup manager (com.dynatrace.agent.lifecycle; not served by any registry here; the name is the one the app imports): keeps the first time of each startup instant in memory, reports nothing.
package com.dynatrace.agent.lifecycle

import android.os.SystemClock
import com.dynatrace.agent.lifecycle.model.AppStartupInstantType

class a_2 {
    private val instants = LinkedHashMap<AppStartupInstantType, Long>()

    /** Records that [type] happened now (the first time only). */
    @Synchronized
    fun i(type: AppStartupInstantType) {
        if (type !in instants) instants[type] = SystemClock.elapsedRealtime()
    }
}
