/*
 * Holds one event name and its value, both strings, in a kotlinx-serializable data class.
 */
package com.raltetia.roktux.event

import kotlinx.serialization.Serializable

@Serializable
data class EventNameValue(
    val name: String,
    val value: String
)
