package com.solraren.android.core.features.config

/**
 * Told once, when a downloaded configuration is first available.
 */
internal interface ConfigRetrieverCallback {
    fun onConfigRetrieved()
}
