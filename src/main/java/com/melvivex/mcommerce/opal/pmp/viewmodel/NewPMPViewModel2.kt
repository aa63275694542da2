/*
 * Keeps filter screen state in a private MutableStateFlow seeded with a default FilterUiState.
 * Observers read it only through the read-only uiState, and a separate SharedFlow carries
 * ViewEvent emissions.
 */
package com.melvivex.mcommerce.opal.pmp.viewmodel

import androidx.lifecycle.ViewModel
import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import com.melvivex.mcommerce.opal.pmp.domain.GetProductCountUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class NewPMPViewModel2(
    private val getProductCountUseCase: GetProductCountUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(FilterUiState())
    val uiState: StateFlow<FilterUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay, so events emitted while nobody collects are not kept for later
     * collectors.
     */
    private val _events = MutableSharedFlow<ViewEvent>()
    val events: SharedFlow<ViewEvent> = _events.asSharedFlow()

    private var catalogRequest = NewCatalogRequest()
}
