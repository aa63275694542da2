// Stand-in for the Dynatrace agent's navigation tracking (com.dynatrace.agent.view; not served by any registry here): no navigation is tracked.
package com.dynatrace.agent.view

import org.json.JSONObject

class NavigationTracker {
    /** Starts tracking a navigation; the stand-in tracks none and answers null. */
    fun startNavigation(screenName: String?, navigationAction: String?, isForegroundNavigation: Boolean): NavigationSnapshot? = null
}

/** A tracked navigation and the view data captured for it. */
class NavigationSnapshot(val snapshot: ViewSnapshot?)

/** View data of a navigation, written into events as JSON. */
class ViewSnapshot(private val data: JSONObject) {
    fun toJson(): JSONObject = JSONObject(data.toString())
}
