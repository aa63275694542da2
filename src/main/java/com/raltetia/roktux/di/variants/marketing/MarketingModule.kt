/*
 * Registers how to build a MarketingViewModelFactory: the constructor's offer and state map are
 * captured, while the ModelMapper and the dispatcher qualified "IO" are looked up through the
 * lambda's argument.
 */
package com.raltetia.roktux.di.variants.marketing

import com.raltetia.core.di.Module
import com.raltetia.modelmapper.mappers.ModelMapper
import com.raltetia.roktux.viewmodel.variants.MarketingViewModel
import kotlinx.coroutines.CoroutineDispatcher

public class MarketingModule(currentOffer: Int, customState: Map<String, Int>) : Module() {
    init {
        // The registration runs once, when the module is constructed.
        provideModuleScoped(MarketingViewModel.MarketingViewModelFactory::class.java, null, false) {
            MarketingViewModel.MarketingViewModelFactory(
                currentOffer = currentOffer,
                modelMapper = it.get(ModelMapper::class.java, null),
                ioDispatcher = it.get(CoroutineDispatcher::class.java, "IO"),
                customState = customState
            )
        }
    }
}
