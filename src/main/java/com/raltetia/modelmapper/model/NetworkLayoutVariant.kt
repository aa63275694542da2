package com.raltetia.modelmapper.model

import com.raltetia.network.model.LayoutSchemaModel
import kotlinx.serialization.Serializable

/**
 * A slot's layout variant; its schema arrives as a JSON string and is decoded into the model.
 */
@Serializable
data class NetworkLayoutVariant(
    val layoutVariantId: String,
    val moduleName: String,
    @Serializable(with = NetworkLayoutSchemaSerializer::class)
    val layoutVariantSchema: LayoutSchemaModel,
)
