/*
 * Declares an abstract check for deciding whether a given JSON object should be processed.
 */
package com.solraren.android.api.csq

import org.json.JSONObject

abstract class PaWebViewEventProcessor {
    abstract fun shouldProcess(json: JSONObject): Boolean

    companion object
}
