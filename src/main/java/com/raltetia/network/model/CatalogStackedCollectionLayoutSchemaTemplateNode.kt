/*
 * Sealed serializable set of layout template nodes, either a Column or a Row, each wrapping a
 * model parameterized by LayoutSchemaModel and WhenPredicate.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CatalogStackedCollectionLayoutSchemaTemplateNode {
    /**
     * The SerialName value is the type discriminator, so renaming this class keeps the serialized
     * name.
     */
    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<LayoutSchemaModel, WhenPredicate>) : CatalogStackedCollectionLayoutSchemaTemplateNode()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<LayoutSchemaModel, WhenPredicate>) : CatalogStackedCollectionLayoutSchemaTemplateNode()
}
