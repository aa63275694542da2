package com.raltetia.roktsdk

import com.raltetia.core.models.PluginViewState
import com.raltetia.roktux.RoktViewState

/** The cached plugin state as the layout's view state; the fields match one to one. */
internal fun PluginViewState.toRoktViewState(): RoktViewState =
    RoktViewState(pluginId, offerIndex, customStates, offerCustomStates, pluginDismissed)

/** The layout's view state as the plugin state that is cached. */
internal fun RoktViewState.toPluginViewState(): PluginViewState =
    PluginViewState(pluginId, offerIndex, customStates, offerCustomStates, pluginDismissed)
