package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Styling properties for transitions of a column.
 */
@Serializable
public data class ColumnTransitions(
    val own: ColumnStyle? = null,
)
