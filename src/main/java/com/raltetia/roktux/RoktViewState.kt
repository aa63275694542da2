package com.raltetia.roktux

/**
 * What a shown layout reports about itself so it can be restored: which offer it is on, its
 * custom states (overall and per offer) and whether the user dismissed it.
 */
data class RoktViewState(
    val pluginId: String,
    val offerIndex: Int,
    val customStates: Map<String, Int>,
    val offerCustomStates: Map<String, Map<String, Int>>,
    val pluginDismissed: Boolean,
)
