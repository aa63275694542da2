/*
 * Replaces the sort on a catalog request, restarts at offset zero and maps the repository search
 * into a PMPResult, passing failures through.
 */
package com.melvivex.mcommerce.opal.pmp.domain

import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import com.melvivex.mcommerce.opal.pmp.model.repository.INewCatalogRepository

/**
 * Apply sort order use case
 */
class ApplySortUseCase(
        private val repository: INewCatalogRepository,
        private val mapper: ProductResponseMapper,
) {
    suspend operator fun invoke(
            currentRequest: NewCatalogRequest,
            sortId: String,
    ): Result<PMPResult> {
        // Update request with new sort
        val updatedRequest = currentRequest.withSortId(sortId).copy(offset = 0)
        // The mapper's keyword is read from the request before the sort change.
        return repository.searchProducts(updatedRequest).map { response ->
            mapper.mapResponse(response, currentRequest.keyword)
        }
    }
}
