package com.raltetia.roktux.viewmodel.layout

/**
 * What a shown layout's view model holds for its screen: where it stands among its offers.
 */
data class LayoutUiState(
    val offerUiState: OfferUiState,
)
