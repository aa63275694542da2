package com.solraren.android.core.system

/**
 * The device's network connection as the analytics events report it; CONNECTIVITY_ERROR when it
 * could not be read.
 */
enum class ConnectionType {
    OFFLINE,
    CONNECTIVITY_ERROR,
    WIFI,
    CELLULAR,
}
