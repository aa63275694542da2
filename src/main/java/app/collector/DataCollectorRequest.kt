/*
 * Holds a location-consent flag and an optional risk correlation identifier.
 */
package app.collector

data class DataCollectorRequest(
    val hasUserLocationConsent: Boolean,
    val riskCorrelationId: String? = null
)
