/*
 * Builds an open-internal-URL effect. Its close callback reports the id it receives, its error
 * callback reports the captured id, and both use the same progress flag.
 */
package com.raltetia.roktux.viewmodel.layout

internal val OpenUrlInternalEffect = { url: String, id: String, viewModel: LayoutViewModel,
                                       shouldProgressOffer: Boolean ->
    LayoutContract.LayoutEffect.OpenUrlInternal(
        url = url,
        id = id,
        onClose = InternalUrlClosedCallback(viewModel, shouldProgressOffer),
        onError = InternalUrlFailureCallback(viewModel, id, shouldProgressOffer)
    )
}
