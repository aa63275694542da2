package com.solraren.android.internal.features.norlavo.quality

/** Why the session-replay capture quality changed, as the cross-platform bridge reports it. */
enum class QualityChangeReason {
    CONFIG_APPLIED,
    NETWORK_CHANGED,
    CPU_USAGE_CHANGED,
}
