/*
 * Builds a reducer that moves the layout to a new offer. Indices outside 0..lastOfferIndex, such
 * as 3 when the last is 2, leave state unchanged and, with closeOnComplete set, dismiss and close
 * the layout. Valid indices become both current and target.
 */
package com.raltetia.roktux.viewmodel.layout

internal val UpdateOfferState = { newOfferIndex: Int, viewModel: LayoutViewModel ->
    { currentState: LayoutUiState ->
        if (newOfferIndex < 0 || newOfferIndex > currentState.offerUiState.lastOfferIndex) {
            if (viewModel.pluginModel.settings.closeOnComplete) {
                viewModel.sendViewState(isDismissed = true)
                viewModel.sendDismissEvent("NO_MORE_OFFERS_TO_SHOW")
                viewModel.setEffect { UpdateOfferCloseEffect(viewModel) }
            }
            currentState
        } else {
            // Set first so that the load call and the copy below read the new index.
            viewModel.currentOffer = newOfferIndex
            viewModel.sendViewState(newOfferIndex)
            viewModel.handleNextOfferLoaded(viewModel.currentOffer)
            currentState.copy(
                offerUiState = currentState.offerUiState.copy(
                    currentOfferIndex = viewModel.currentOffer,
                    targetOfferIndex = viewModel.currentOffer
                )
            )
        }
    }
}
