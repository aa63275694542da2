/*
 * Two serializable progression directions, each carrying a string equal to its constant's name.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public enum class ProgressionDirection(public val string: String) {
    Forward("Forward"),
    Backward("Backward"),
}
