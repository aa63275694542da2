/*
 * Builds a close-layout effect that reports layout completion once the layout closes.
 */
package com.raltetia.roktux.viewmodel.layout

internal val UpdateTargetOfferCloseEffect = { viewModel: LayoutViewModel ->
    LayoutContract.LayoutEffect.CloseLayout(
        onClose = UpdateTargetOfferCompleted(viewModel)
    )
}
