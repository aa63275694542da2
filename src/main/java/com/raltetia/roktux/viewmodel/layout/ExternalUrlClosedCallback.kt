/*
 * Builds a close callback that passes the id it receives and the captured progress flag to
 * onUrlClosed.
 */
package com.raltetia.roktux.viewmodel.layout

internal val ExternalUrlClosedCallback = { viewModel: LayoutViewModel,
                                           shouldProgressOffer: Boolean ->
    { urlId: String ->
        viewModel.onUrlClosed(urlId, shouldProgressOffer)
    }
}
