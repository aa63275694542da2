/*
 * Reruns a catalog search from the first result and maps the response into the grid domain model.
 */
package com.melvivex.mcommerce.opal.pmp.domain

import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import com.melvivex.mcommerce.opal.pmp.domain.PMPResult as PMPResponse
import com.melvivex.mcommerce.opal.pmp.model.repository.INewCatalogRepository

/**
 * Reloads the product matrix for a request, starting again from the first result.
 */
open class RefreshProductsUseCase(
    private val repository: INewCatalogRepository,
    private val mapper: ProductResponseMapper
) {
    suspend operator fun invoke(request: NewCatalogRequest): Result<PMPResponse> {
        // Only the offset is reset. A failed search passes through unchanged, and the request's
        // keyword is forwarded for mapping.
        val refreshRequest = request.copy(offset = 0)
        return repository.searchProducts(refreshRequest).map { mapper.mapResponse(it, request.keyword) }
    }
}
