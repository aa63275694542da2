/*
 * Groups a z-stack's optional styling property sets into one serializable value.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a group missing from the serialized input decodes as null.
 */
@Serializable
public data class ZStackStyle(
    val container: ZStackContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null
)
