package com.raltetia.roktux.viewmodel.layout

/**
 * Which offer a layout shows (currentOfferIndex), which one it is moving to (targetOfferIndex),
 * the last index it may show and how many offers are visible at once.
 */
data class OfferUiState(
    val currentOfferIndex: Int = 0,
    val targetOfferIndex: Int = 0,
    val lastOfferIndex: Int = 0,
    val viewableItems: Int = 1,
) {
    /**
     * Spoken position of the current offer, counted from one: "Offer 2 of 5".
     */
    fun getAccessibilityDescription(): String = "Offer ${currentOfferIndex + 1} of ${lastOfferIndex + 1}"
}
