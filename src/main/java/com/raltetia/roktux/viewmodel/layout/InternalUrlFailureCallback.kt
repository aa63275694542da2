/*
 * Builds an error callback that ignores the id it is given, closes the URL under the captured id,
 * then hands the error to the view model.
 */
package com.raltetia.roktux.viewmodel.layout

internal val InternalUrlFailureCallback = { viewModel: LayoutViewModel, id: String,
                                            shouldProgressOffer: Boolean ->
    { _: String, error: Throwable ->
        viewModel.onUrlClosed(id, shouldProgressOffer)
        viewModel.handleError(error)
    }
}
