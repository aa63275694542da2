/*
 * Runs the count use case and writes the outcome into UI state.
 */
package com.melvivex.mcommerce.opal.pmp.viewmodel

import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import kotlinx.coroutines.flow.update

internal suspend fun NewFilterViewModel.updateProductCount(request: NewCatalogRequest) {
    val result = useCase(request)
    result.onSuccess { count ->
        _uiState.update { it.copy(previewCount = count, isLoadingCount = false) }
    }.onFailure {
        // On failure the previous previewCount is kept, and only the loading flag is cleared.
        _uiState.update { it.copy(isLoadingCount = false) }
    }
}
