/*
 * Bundles an instance identifier, a token, an outer layout schema and a list of slot layouts into
 * one kotlinx.serialization record, so the whole configuration is encoded or decoded in a single
 * pass.
 */
package com.raltetia.modelmapper.model

import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.LayoutSchemaModel
import com.raltetia.network.model.LayoutSettings
import com.raltetia.network.model.RootSchemaModel
import kotlinx.serialization.Serializable

/**
 * The outerLayoutSchema field is encoded and decoded through RootSchemaModelSerializer instead of
 * a generated serializer.
 */
@Serializable
data class NetworkPluginConfig(
    val instanceGuid: String,
    val token: String,
    @Serializable(with = RootSchemaModelSerializer::class)
    val outerLayoutSchema: RootSchemaModel<LayoutSchemaModel, LayoutDisplayPreset, LayoutSettings>,
    val slots: List<NetworkSlotLayout>
)
