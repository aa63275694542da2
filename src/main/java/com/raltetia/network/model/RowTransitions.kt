/*
 * Serializable wrapper holding one optional row style.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * A missing own field decodes to null.
 */
@Serializable
data class RowTransitions(
    val own: RowStyle? = null
)
