package com.melvivex.mcommerce.opal.pmp.viewmodel

import androidx.lifecycle.ViewModel
import com.melvivex.mcommerce.opal.pmp.domain.GetProductCountUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the PMP filter and sort sheet; its actions (applyFilters, dismiss, updateProductCount)
 * are written as extension functions beside it.
 */
class NewFilterViewModel(
    internal val useCase: GetProductCountUseCase
) : ViewModel() {

    /** The sheet's state, starting from FilterUiState(). */
    internal val _uiState = MutableStateFlow(FilterUiState())

    /** One-off actions for the screen (apply, dismiss); no replay. */
    internal val _events = MutableSharedFlow<FilterAction>()
}
