// Stand-in for the Dynatrace agent's interaction logger (com.dynatrace.agent.userinteraction.util; not served by any registry here): records nothing.
package com.dynatrace.agent.userinteraction.util

import com.dynatrace.agent.userinteraction.model.TouchEvent
import com.dynatrace.agent.userinteraction.model.TouchUserInteraction

internal class UserInteractionLogger {
    fun logInteraction(interaction: TouchUserInteraction) {}

    fun logTouchEvent(touchEvent: TouchEvent) {}
}
