package com.solraren.android.core.utils

/**
 * The SDK's clock, under the name its callers import: [a] is the current time in epoch
 * milliseconds, which the touch trackers stamp their events with.
 */
class s {
    fun a(): Long = System.currentTimeMillis()
}
