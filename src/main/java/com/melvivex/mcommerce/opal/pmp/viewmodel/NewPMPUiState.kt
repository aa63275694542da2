/*
 * Screen states for a product list form a closed set of Initial, Loading, Success, Error and
 * Empty, so a when over them is exhaustive. Success carries the loaded results plus screen flags,
 * and its factory builds it from a PMPResult. Error holds a message and an ErrorType, and its
 * canRetry defaults to true.
 */
package com.melvivex.mcommerce.opal.pmp.viewmodel

import com.melvivex.mcommerce.opal.pmp.domain.PMPFilter
import com.melvivex.mcommerce.opal.pmp.domain.PMPResult
import com.melvivex.mcommerce.opal.pmp.domain.PMPSortOption

sealed class NewPMPUiState {
    data object Initial : NewPMPUiState()
    data object Loading : NewPMPUiState()

    data class Success(
        val products: List<Any>,
        val filters: List<PMPFilter>,
        val sortOptions: List<PMPSortOption>,
        val selectedSort: PMPSortOption?,
        val totalCount: Int,
        val searchTerm: String?,
        val categoryName: String?,
        val breadcrumbs: List<Any>,
        val sponsoredProducts: List<Any>,
        val monetizationBanners: List<Any>,
        val isLoadingMore: Boolean,
        val hasMorePages: Boolean,
        val appliedFiltersCount: Int,
        val displayMode: DisplayMode
    ) : NewPMPUiState() {
        companion object {
            /**
             * Copies PMPResult fields one to one, except that isLoadingMore always starts false
             * and appliedFiltersCount counts selected values. For example, filters with 2 and 1
             * selected values give 3. displayMode defaults to GRID.
             */
            fun from(result: PMPResult, displayMode: DisplayMode = DisplayMode.GRID) = Success(
                products = result.products,
                filters = result.filters,
                sortOptions = result.sortOptions,
                selectedSort = result.selectedSort,
                totalCount = result.totalCount,
                searchTerm = result.searchTerm,
                categoryName = result.categoryName,
                breadcrumbs = result.breadcrumbs,
                sponsoredProducts = result.sponsoredProducts,
                monetizationBanners = result.monetizationBanners,
                isLoadingMore = false,
                hasMorePages = result.hasMorePages,
                // Number of selected values across all filters
                appliedFiltersCount = result.filters.sumOf { f -> f.values.count { it.isSelected } },
                displayMode = displayMode
            )
        }
    }

    data class Error(
        val message: String,
        val errorType: ErrorType,
        val canRetry: Boolean = true
    ) : NewPMPUiState()

    /**
     * Empty is its own state, but Success itself does not reject an empty products list.
     */
    data object Empty : NewPMPUiState()
}
