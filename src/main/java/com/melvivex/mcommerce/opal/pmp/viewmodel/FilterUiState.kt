/*
 * Immutable snapshot of filter and sort state; every field has a default, so FilterUiState() gives
 * the empty, not-loading start state that NewPMPViewModel2 seeds its flow with.
 */
package com.melvivex.mcommerce.opal.pmp.viewmodel

data class FilterUiState(
    val filters: List<Any> = emptyList(),
    val sortOptions: List<Any> = emptyList(),
    val selectedSortId: String? = null,
    val pendingSelections: Set<Any> = emptySet(),
    val originalSelections: Set<Any> = emptySet(),
    val expandedFilters: Set<Any> = emptySet(),
    val selectedTab: FilterTab = FilterTab.FILTER,
    val hasChanges: Boolean = false,
    val isLoading: Boolean = false,
    val isLoadingCount: Boolean = false,
    val previewCount: Int? = null
)
