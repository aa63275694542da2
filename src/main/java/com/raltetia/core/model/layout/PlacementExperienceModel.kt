/*
 * Bundles identifiers, a token, a placement context and placements; as a plain class rather than a
 * data class, equality compares references.
 */
package com.raltetia.core.model.layout

import com.raltetia.core.model.placement.Placement
import com.raltetia.core.model.placement.PlacementContext

class PlacementExperienceModel(
    val sessionId: String,
    val token: String,
    val pageId: String?,
    val placementContext: PlacementContext,
    val placements: List<Placement>
)
