/*
 * Builds an open-external-URL effect. Its close callback reports the id it receives, its error
 * callback reports the captured id, and both use the same progress flag.
 */
package com.raltetia.roktux.viewmodel.layout

internal val OpenUrlExternalEffect = { url: String, id: String, viewModel: LayoutViewModel,
                                       shouldProgressOffer: Boolean ->
    LayoutContract.LayoutEffect.OpenUrlExternal(
        url = url,
        id = id,
        onClose = ExternalUrlClosedCallback(viewModel, shouldProgressOffer),
        onError = ExternalUrlFailureCallback(viewModel, id, shouldProgressOffer)
    )
}
