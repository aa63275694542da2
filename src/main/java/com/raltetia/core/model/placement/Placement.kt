/*
 * Read-only value grouping a placement's identifiers, its layout codes (only the placement layout
 * code may be null), target selector, string settings map and slot list.
 */
package com.raltetia.core.model.placement

data class Placement(
    val id: String,
    val instanceGuid: String,
    val token: String,
    val placementLayoutCode: PlacementLayoutCode?,
    val offerLayoutCode: String,
    val targetElementSelector: String,
    val placementConfigurables: Map<String, String>,
    val slots: List<Slot>,
)
