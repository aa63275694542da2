package com.solraren.android.core.features.config.model

import app.serialization.json.c_2

// Builder settings applied to the JSON format used for the configuration
internal object FormatJsonConfig : (c_2) -> Unit {
    /**
     * Changes the given builder in place and returns nothing.
     */
    override fun invoke(jsonBuilder: c_2) {
        jsonBuilder.d(true)
        jsonBuilder.c(true)
    }
}
