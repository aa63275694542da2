/*
 * Converts a decoded experience response into the partner-facing shape. Most fields are copied
 * across unchanged. Each plugin's typed outer layout schema and slot layout-variant schemas are
 * re-encoded into JSON strings. Each plugin's display preset is derived from the subtype of its
 * outer layout through the preset mapping defined here.
 */
package com.raltetia.network.model

import kotlinx.serialization.json.Json

/**
 * Chooses the preset by subtype: Overlay gives FullScreen, BottomSheet gives BottomSheet, and
 * every other subtype falls through to Embedded.
 */
fun LayoutSchemaModel.toCorrectLayoutDisplayPreset(): LayoutDisplayPreset {
    return when (this) {
        is LayoutSchemaModel.Overlay -> LayoutDisplayPreset.FullScreen
        is LayoutSchemaModel.BottomSheet -> LayoutDisplayPreset.BottomSheet
        else -> LayoutDisplayPreset.Embedded
    }
}

/**
 * When plugins is null, the result's plugins is also null rather than an empty list. When page is
 * null, pageId becomes an empty string.
 */
fun NetworkExperienceResponse.toPartnerExperienceResponse(): PartnerExperienceResponse {
    val json =
        Json {
            // Writes properties that hold their default values into the encoded schema strings, so
            // whoever decodes those strings sees every field instead of relying on matching
            // defaults.
            encodeDefaults = true
        }
    // The page-context token is taken from placementContext, not from the top-level token. Each
    // plugin's displayPreset comes from its outer layout; for example, an Overlay layout yields
    // FullScreen.
    return PartnerExperienceResponse(
        sessionId = this.sessionId,
        token = this.token,
        pageContext =
        NetworkPageContext(
            pageInstanceGuid = this.placementContext.pageInstanceGuid,
            pageId = this.page?.pageId.orEmpty(),
            token = this.placementContext.token
        ),
        placements = this.placements,
        plugins =
        this.plugins?.map { networkPlugin ->
            NetworkPluginContainerV2(
                plugin =
                NetworkPluginV2(
                    id = networkPlugin.plugin.id,
                    name = networkPlugin.plugin.name,
                    config =
                    NetworkPluginConfigV2(
                        instanceGuid = networkPlugin.plugin.config.instanceGuid,
                        token = networkPlugin.plugin.config.token,
                        outerLayoutSchema =
                        json.encodeToString(
                            RootSchemaModel.serializer(
                                LayoutSchemaModel.serializer(),
                                LayoutDisplayPreset.serializer(),
                                LayoutSettings.serializer()
                            ),
                            networkPlugin.plugin.config.outerLayoutSchema
                        ),
                        slots =
                        networkPlugin.plugin.config.slots
                            .map { slot ->
                                NetworkSlotLayoutV2(
                                    instanceGuid = slot.instanceGuid,
                                    token = slot.token,
                                    offer = slot.offer,
                                    layoutVariant =
                                    slot.layoutVariant?.let {
                                        // Built only when the slot has a layout variant; otherwise
                                        // the slot's layoutVariant stays null. The schema is
                                        // stored as its JSON string.
                                        NetworkLayoutVariantV2(
                                            layoutVariantId = it.layoutVariantId,
                                            moduleName = it.moduleName,
                                            layoutVariantSchema =
                                            json.encodeToString(
                                                LayoutSchemaModel.serializer(),
                                                it.layoutVariantSchema
                                            )
                                        )
                                    }
                                )
                            },
                        displayPreset = (networkPlugin.plugin.config.outerLayoutSchema.layout as LayoutSchemaModel)
                            .toCorrectLayoutDisplayPreset()
                    ),
                    targetElementSelector = networkPlugin.plugin.targetElementSelector
                )
            )
        },
        experienceTypeHeader = this.experienceTypeHeader,
        eventData = this.eventData,
        fromCache = this.fromCache
    )
}
