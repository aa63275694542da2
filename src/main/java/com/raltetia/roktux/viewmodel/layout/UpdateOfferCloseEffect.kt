/*
 * Builds a close-layout effect that reports layout completion once the layout closes.
 */
package com.raltetia.roktux.viewmodel.layout

internal val UpdateOfferCloseEffect = { viewModel: LayoutViewModel ->
    LayoutContract.LayoutEffect.CloseLayout(
        onClose = UpdateOfferCompleted(viewModel)
    )
}
