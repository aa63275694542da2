/*
 * Fetches the page after currentRequest and merges it with what is already loaded. The new page's
 * mapped PMPResult is kept, but its products list becomes the earlier products followed by the new
 * ones, so 20 loaded plus 20 fetched gives 40.
 */
package com.melvivex.mcommerce.opal.pmp.domain

import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import com.melvivex.mcommerce.opal.pmp.model.repository.INewCatalogRepository

/**
 * Load more products use case for pagination
 */
class LoadMoreProductsUseCase(
        private val repository: INewCatalogRepository,
        private val mapper: ProductResponseMapper,
) {
    suspend operator fun invoke(
            currentRequest: NewCatalogRequest,
            currentResult: PMPResult,
    ): Result<PMPResult> {
        // Fetch next page
        val nextRequest = currentRequest.nextPage()
        // On failure the caller gets only the error, and currentResult is not merged in.
        return repository.searchProducts(nextRequest).map { response ->
            val newResult =
                    mapper.mapResponse(
                            response = response,
                            searchKeyword = currentRequest.keyword,
                    )
            // Append new products to existing ones
            newResult.copy(products = currentResult.products + newResult.products)
        }
    }
}
