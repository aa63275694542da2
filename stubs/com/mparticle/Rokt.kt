// Stand-in for the mParticle Android SDK's Rokt placements API (what MParticle.Rokt() returns): no placement is fetched or shown, nothing is sent.
package com.mparticle

import com.mparticle.rokt.RoktConfig

class Rokt internal constructor() {
    /** Asks for the placements of [identifier]; the stand-in has no offers to show and does nothing. */
    fun selectPlacements(
        identifier: String,
        attributes: Map<String, String?>,
        callbacks: Any?,
        placeholders: Map<String, String?>?,
        fontTypefaces: Any?,
        config: RoktConfig?,
    ) {}
}
