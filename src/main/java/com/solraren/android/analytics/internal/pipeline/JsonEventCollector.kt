/*
 * Adapts a JsonEventListener into a FlowCollector, passing each emitted JSON object straight to
 * the listener as it arrives.
 */
package com.solraren.android.analytics.internal.pipeline

import com.solraren.android.analytics.internal.features.events.storage.JsonEventListener
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class JsonEventCollector(
    private val listener: JsonEventListener,
) : FlowCollector<JSONObject> {

    override suspend fun emit(value: JSONObject) {
        listener(value)
    }
}
