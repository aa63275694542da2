package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
 * Nested subclasses ScrollableColumn, ScrollableRow and SlideStateTrigger of the sealed
 * class LayoutSchemaModel, each of which wraps a single node model.
 */
@Serializable
sealed class LayoutSchemaModel {

    /**
     * The SerialName string, not the class name, is the type discriminator when encoding and
     * decoding, so changing it stops existing payloads from decoding into this subclass.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(
        val node: ScrollableColumnModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(
        val node: ScrollableRowModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("SlideStateTrigger")
    data class SlideStateTrigger(
        val node: SlideStateTriggerModel<WhenPredicate>
    ) : LayoutSchemaModel()
}
