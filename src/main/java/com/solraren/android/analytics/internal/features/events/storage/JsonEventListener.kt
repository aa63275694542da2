package com.solraren.android.analytics.internal.features.events.storage

import org.json.JSONObject

/**
 * Receives each analytics event of the pipeline as the JSON that is stored and sent.
 */
internal typealias JsonEventListener = (JSONObject) -> Unit
