// Stand-in for the Dynatrace agent's interaction tracker (com.dynatrace.agent.userinteraction.util; not served by any registry here): reports nothing.
package com.dynatrace.agent.userinteraction.util

import org.json.JSONObject

internal class UserInteractionTracker {
    fun track(event: JSONObject) {}
}
