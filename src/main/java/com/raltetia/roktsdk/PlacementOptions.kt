package com.raltetia.roktsdk

/**
 * Options of one execute call; jointSdkSelectPlacements is the time the partner's joint SDK
 * selected placements, reported with the selection timings.
 */
data class PlacementOptions(
    val jointSdkSelectPlacements: Long,
)
