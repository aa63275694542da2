/*
 * Supplies the carousel page count as lastOfferIndex plus one, so last index 4 gives 5 pages.
 */
package com.raltetia.roktux.component

import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class CarouselDistributionPageCount(
    private val offerState: OfferUiState,
) : () -> Int {
    override fun invoke(): Int = offerState.lastOfferIndex + 1
}
