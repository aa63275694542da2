package com.raltetia.core.model.diagnostic

/**
 * Severity of a diagnostic; each maps onto the network severity of the same name.
 */
enum class SeverityModel {
    INFO,
    WARNING,
    ERROR,
}
