/*
 * Sends the pending selections, copied into a list, and the selected sort id as one ApplyFilters
 * event.
 */
package com.melvivex.mcommerce.opal.pmp.viewmodel

internal suspend fun NewFilterViewModel.applyFilters(state: FilterUiState) {
    _events.emit(
        FilterAction.ApplyFilters(
            selectedFilters = state.pendingSelections.toList(),
            selectedSortId = state.selectedSortId
        )
    )
}
