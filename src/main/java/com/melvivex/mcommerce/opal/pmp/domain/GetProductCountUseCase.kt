package com.melvivex.mcommerce.opal.pmp.domain

import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import com.melvivex.mcommerce.opal.pmp.model.repository.INewCatalogRepository

/**
 * Use case for getting product count
 */
class GetProductCountUseCase(
        private val repository: INewCatalogRepository,
) {
    /**
     * Get product count for the given request parameters
     *
     * @param request Request parameters with dimensions/filters
     * @return Result containing the count as an integer
     */
    suspend operator fun invoke(request: NewCatalogRequest): Result<Int> {
        // The request passes straight through with no offset reset or mapping; any failure stays
        // inside the returned Result.
        return repository.getProductCount(request)
    }
}
