/*
 * Toggles one filter on a catalog request, restarts paging, runs the search through the repository
 * and maps a successful response into a PMPResult, while a failed search stays a failed Result.
 */
package com.melvivex.mcommerce.opal.pmp.domain

import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import com.melvivex.mcommerce.opal.pmp.model.repository.INewCatalogRepository

/**
 * Apply filter or refinement use case
 */
class ApplyFilterUseCase(
        private val repository: INewCatalogRepository,
        private val mapper: ProductResponseMapper,
) {
    suspend operator fun invoke(
            currentRequest: NewCatalogRequest,
            filterId: String,
            enableFilter: Boolean,
    ): Result<PMPResult> {
        // Update request with filter
        val updatedRequest =
                if (enableFilter) {
                    currentRequest.addFilter(filterId)
                } else {
                    currentRequest.removeFilter(filterId)
                }
                        .copy(offset = 0) // Reset to first page when applying filter

        // The mapper is given the keyword of currentRequest, the request as it was before the
        // filter change, together with the new response.
        return repository.searchProducts(updatedRequest).map { response ->
            mapper.mapResponse(response, currentRequest.keyword)
        }
    }
}
