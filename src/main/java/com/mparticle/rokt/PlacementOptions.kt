package com.mparticle.rokt

/**
 * Configuration for an embedded Rokt placement view.
 *
 * ```kotlin title="Kotlin"
 * val placementOptions = PlacementOptions(
 *     jointSdkSelectPlacements = jointSdkSelectPlacements,
 *     dynamicPerformanceMarkers = mapOf("placement_name" to SystemClock.elapsedRealtime())
 * )
 * ```
 *
 * @property jointSdkSelectPlacements Value for the Joint SDK select placements marker
 * @property dynamicPerformanceMarkers Dynamic markers which map the name of the measurement marker to its value
 *
 */
public data class PlacementOptions(
    val jointSdkSelectPlacements: Long,
    val dynamicPerformanceMarkers: Map<String, Long> = emptyMap()
)
