/*
 * Callable that unloads the view model with the network error reason.
 */
package com.raltetia.roktsdk

internal class RoktViewModelNetworkErrorHandler(
    private val viewModel: RoktViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.handleResponseFailure(Rokt.UnloadReasons.NETWORK_ERROR)
    }
}
