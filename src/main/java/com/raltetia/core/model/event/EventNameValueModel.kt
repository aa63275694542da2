package com.raltetia.core.model.event

/**
 * One name/value pair of an event's attributes or metadata.
 */
data class EventNameValueModel(
    val name: String,
    val value: String,
)
