package com.raltetia.modelmapper.uimodel

import kotlinx.collections.immutable.ImmutableList

/**
 * One plugin (placement) of an experience: the location it is shown at (targetElementSelector),
 * its instance guid, its layout settings and one slot per offer, in display order.
 */
data class PluginModel(
    val id: String,
    val targetElementSelector: String,
    val instanceGuid: String,
    val settings: LayoutSettings,
    val slots: ImmutableList<SlotModel>,
)

/**
 * The experience's plugins, in response order.
 */
typealias PluginList = ImmutableList<PluginModel>
