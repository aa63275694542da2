package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Style groups of a catalog response button; each group may be absent.
 */
@Serializable
data class CatalogResponseButtonStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)
