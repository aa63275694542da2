package com.raltetia.roktux.viewmodel.variants

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltetia.modelmapper.mappers.ModelMapper
import kotlinx.coroutines.CoroutineDispatcher

/**
 * State of one marketing variant: the offer it shows and the custom states it was built with.
 */
class MarketingViewModel(
    val currentOffer: Int,
    internal val modelMapper: ModelMapper,
    internal val ioDispatcher: CoroutineDispatcher,
    val customState: Map<String, Int>,
) : ViewModel() {

    class MarketingViewModelFactory(
        private val currentOffer: Int,
        private val modelMapper: ModelMapper,
        private val ioDispatcher: CoroutineDispatcher,
        private val customState: Map<String, Int>,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only MarketingViewModel (or a supertype of it) can be built here.
            if (modelClass.isAssignableFrom(MarketingViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return MarketingViewModel(currentOffer, modelMapper, ioDispatcher, customState) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
        }
    }
}
