package com.raltetia.roktux.component

import kotlinx.serialization.Serializable

/**
 * This interface represents different types of layout variants that can be used
 */
public interface LayoutVariants {
    /**
     * Lets kotlinx.serialization encode and decode this variant along with its offerIndex.
     */
    @Serializable
    public data class MarketingScreen(val offerIndex: Int) : LayoutVariants
}
