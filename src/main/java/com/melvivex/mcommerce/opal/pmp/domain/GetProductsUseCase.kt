package com.melvivex.mcommerce.opal.pmp.domain

import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import com.melvivex.mcommerce.opal.pmp.model.repository.INewCatalogRepository

/**
 * Use case for fetching products with filters and sorting
 */
class GetProductsUseCase(
        private val repository: INewCatalogRepository,
        private val mapper: ProductResponseMapper,
) {
    /**
     * Get products matching the given request parameters
     *
     * @param request Request parameters including filters, sort, and pagination
     * @return Result containing mapped PMPResult or error
     */
    suspend operator fun invoke(request: NewCatalogRequest): Result<PMPResult> {
        // Unlike the filter, sort and clear use cases, the request is sent as given, so its offset
        // is not reset here.
        return repository.searchProducts(request).map { response ->
            mapper.mapResponse(
                response = response,
                searchKeyword = request.keyword,
            )
        }
    }
}
