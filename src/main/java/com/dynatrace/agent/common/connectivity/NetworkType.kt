package com.dynatrace.agent.common.connectivity

import logging.AgentLogger

/**
 * Network type that app is connected to
 * @see fromString
 * @see toStringRepresentation
 */
internal enum class NetworkType {

    WIFI,
    CELLULAR,
    ETHERNET,
    OTHER, // connected to network, but not sure what kind
    NONE; // No connection

    /**
     * These strings must match the ones fromString accepts, or a stored value will not parse back
     * to the same type.
     */
    fun toStringRepresentation(): String {
        return when (this) {
            WIFI -> "wifi"
            CELLULAR -> "cell"
            ETHERNET -> "wired"
            OTHER -> "unknown"
            NONE -> "unavailable"
        }
    }

    companion object {
        /** Inverse of [toStringRepresentation] */
        fun fromString(value: String): NetworkType {
            return when (value) {
                "wifi" -> WIFI
                "cell" -> CELLULAR
                "wired" -> ETHERNET
                "unknown" -> OTHER
                "unavailable" -> NONE
                else -> {
                    // An unknown string is logged rather than thrown, and the caller gets NONE, so
                    // parsing never fails.
                    AgentLogger.log("dtxEnrichment", "failed to resolve network type '$value'")
                    NONE
                }
            }
        }
    }
}
