package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 *  The following nodes can be used in a catalog stacked collection template:
 *
 *  - [RowModel]
 *  - [ColumnModel]
 */
@Serializable
sealed class CatalogStackedCollectionTemplateNode {
    /**
     * Selected when the serialized type discriminator is "Row"; changing this SerialName breaks
     * existing payloads.
     */
    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNode()

    /**
     * Matched by the "Column" discriminator, independent of the Kotlin class name.
     */
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNode()
}
