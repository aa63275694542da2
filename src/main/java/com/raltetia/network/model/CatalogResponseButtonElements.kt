/*
 * Serializable wrapper holding a list of styling blocks for catalog response button styles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CatalogResponseButtonElements(val own: List<BasicStateStylingBlock<CatalogResponseButtonStyles>>)
