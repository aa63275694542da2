package com.solraren.android.analytics.internal.features.clientmode.screencapture

import org.json.JSONObject

/**
 * One captured view as the screen graph holds it: its JSON ("x", "y", "width", "height" and its
 * bitmap under "bmp"), edited in place by the graph's helpers.
 */
internal class JsonView(val json: JSONObject)
