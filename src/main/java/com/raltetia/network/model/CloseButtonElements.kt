/*
 * Serializable list of close-button styling blocks; own has no default, so decoding fails when it
 * is absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CloseButtonElements(
    val own: List<BasicStateStylingBlock<CloseButtonStyles>>
)
