/*
 * Looks up a view model factory in the component, builds the LayoutViewModel from it and passes
 * that view model, with the constructor values, straight to RoktLayout.
 */
package com.raltetia.roktux

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltetia.roktux.viewmodel.component.DIComponentViewModel
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel
import immutable.d

/**
 * Composable content that obtains the LayoutViewModel through the component's factory
 * and renders RoktLayout with it.
 */
internal class DIComponentInjectorContent(
    private val componentViewModel: DIComponentViewModel,
    private val fontMap: d?,
    private val modifier: Modifier,
    private val colorMode: ColorMode,
    private val updateSavedState: ((offerIndex: Int, customState: Map<String, Int>) -> Unit)
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The cast throws if the entry found is not a ViewModelProvider.Factory.
        val factory = componentViewModel.component.get(LayoutViewModel.RoktViewModelFactory::class.java)
            as ViewModelProvider.Factory

        // viewModel() keeps the instance in the current ViewModelStoreOwner, so recompositions
        // reuse it.
        val viewModel = viewModel<LayoutViewModel>(factory = factory)

        RoktLayout(viewModel, fontMap, modifier, colorMode, updateSavedState)
    }
}
