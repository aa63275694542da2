/*
 * Bundles a session's identifiers, optional page id, placement context, plugins and options into
 * one value.
 */
package com.raltetia.modelmapper.uimodel

/**
 * Only pageId may be null; as a data class, equality compares all six fields.
 */
data class ExperienceModel(
    val sessionId: String,
    val token: String,
    val pageId: String?,
    val placementContext: PlacementContextModel,
    val plugins: PluginList,
    val options: OptionsModel,
)
