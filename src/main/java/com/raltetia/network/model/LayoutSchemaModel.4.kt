package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Node variants of the layout schema, each wrapping its model under "node".
@Serializable
sealed class LayoutSchemaModel {

    /**
     * Each SerialName string is the wire discriminator, so changing one breaks decoding of
     * existing payloads; renaming the class does not.
     */
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(
        val node: CreativeResponseModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    /**
     * Unlike the others, this has no child layout type.
     */
    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(
        val node: DataIconModel<WhenPredicate>,
    ) : LayoutSchemaModel()
}
