// Stand-in for the Dynatrace agent's startup/navigation merge (package o6, the name the app imports; not served by any registry here).
package o6

import org.json.JSONObject

/**
 * Adds the navigation fields to the startup event, except [excludedKeys]; the event's own fields
 * are kept where both have a value.
 */
fun mergeSessionViewStartupData(eventData: JSONObject, navigationData: JSONObject, excludedKeys: List<String>): JSONObject {
    for (key in navigationData.keys()) {
        if (key !in excludedKeys && !eventData.has(key)) {
            eventData.put(key, navigationData.get(key))
        }
    }
    return eventData
}
