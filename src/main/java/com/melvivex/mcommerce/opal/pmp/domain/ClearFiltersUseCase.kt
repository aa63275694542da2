/*
 * Removes every dimension from a catalog request, returns to offset zero and maps the repository's
 * search response into a PMPResult, while a failed search stays a failed Result.
 */
package com.melvivex.mcommerce.opal.pmp.domain

import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import com.melvivex.mcommerce.opal.pmp.model.repository.INewCatalogRepository

/**
 * Clear all filters and refinements use case
 */
class ClearFiltersUseCase(
        private val repository: INewCatalogRepository,
        private val mapper: ProductResponseMapper,
) {
    suspend operator fun invoke(
            currentRequest: NewCatalogRequest,
    ): Result<PMPResult> {
        // Clear all dimensions (filters and refinements)
        val updatedRequest =
                currentRequest
                        .copy(dimensions = emptyList(), offset = 0)

        // The copy keeps every other request field, keyword included, so only dimensions and
        // offset differ in the search.
        return repository.searchProducts(updatedRequest).map { response ->
            mapper.mapResponse(response, currentRequest.keyword)
        }
    }
}
