/*
 * Callable adapter that passes each attribute map it receives to the view model.
 */
package com.raltetia.roktsdk

internal class RoktViewModelAttributesHandler(
    private val viewModel: RoktViewModel
) : (Map<String, String>) -> Unit {
    override fun invoke(attributes: Map<String, String>) {
        viewModel.sendAttributes(attributes)
    }
}
