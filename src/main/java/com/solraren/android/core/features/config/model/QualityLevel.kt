package com.solraren.android.core.features.config.model

/**
 * The session-replay capture quality a configuration applies; the bridge reports it by constant
 * name.
 */
enum class QualityLevel {
    LOW,
    MEDIUM,
    HIGH,
}
