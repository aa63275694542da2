/*
 * Severity levels that kotlinx serializes by constant name, so renaming a constant changes the
 * encoded value.
 */
package com.raltetia.network.model.diagnostic

import kotlinx.serialization.Serializable

@Serializable
public enum class NetworkSeverity {
    INFO,
    WARNING,
    ERROR,
}
