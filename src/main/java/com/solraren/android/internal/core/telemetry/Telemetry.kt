package com.solraren.android.internal.core.telemetry

import com.solraren.android.core.features.logging.Logger

/**
 * The SDK's own telemetry (how the SDK itself behaves, not the app's analytics).
 */
class Telemetry {
    companion object {
        private val logger = Logger("Telemetry")

        /** Records the SDK event [name] with its [attributes]. */
        fun trackEvent(name: String, attributes: Map<String, String>) {
            logger.info("$name $attributes")
        }
    }
}
