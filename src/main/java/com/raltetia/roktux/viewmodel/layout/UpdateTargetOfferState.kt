/*
 * Builds a reducer that changes only the target offer index and leaves the current offer
 * untouched. Out-of-range indices keep the state. When closeOnComplete is set they also send a
 * dismissed view state, a NO_MORE_OFFERS_TO_SHOW dismiss event and a close effect.
 */
package com.raltetia.roktux.viewmodel.layout

internal val UpdateTargetOfferState = { targetOfferIndex: Int, viewModel: LayoutViewModel ->
    { currentState: LayoutUiState ->
        if (targetOfferIndex < 0 || targetOfferIndex > currentState.offerUiState.lastOfferIndex) {
            if (viewModel.pluginModel.settings.closeOnComplete) {
                viewModel.sendViewState(isDismissed = true)
                viewModel.sendDismissEvent("NO_MORE_OFFERS_TO_SHOW")
                viewModel.setEffect { UpdateTargetOfferCloseEffect(viewModel) }
            }
            currentState
        } else {
            viewModel.sendViewState(targetOfferIndex)
            currentState.copy(
                offerUiState = currentState.offerUiState.copy(
                    targetOfferIndex = targetOfferIndex
                )
            )
        }
    }
}
