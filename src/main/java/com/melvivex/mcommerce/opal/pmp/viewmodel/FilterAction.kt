/*
 * Two actions: apply the chosen filters and sort id, or dismiss.
 */
package com.melvivex.mcommerce.opal.pmp.viewmodel

sealed class FilterAction {
    data class ApplyFilters(
        val selectedFilters: List<Any>,
        val selectedSortId: String?
    ) : FilterAction()
    data object Dismiss : FilterAction()
}
